// Stand-in for the "Crypto" security provider that older Android platforms installed and this host lacks.
// It serves the one thing DPEncrypter asks of it, SecureRandom "SHA1PRNG", by handing on to the JDK's own
// SHA1PRNG, which gives the same bytes for the same seed when seeded before first use.
package crypto;

import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.SecureRandomSpi;

public final class CryptoProvider extends Provider
{
    public CryptoProvider()
    {
        super("Crypto", "1.0", "SHA1PRNG handed on to the JDK's SUN provider");
        this.put("SecureRandom.SHA1PRNG", Sha1Prng.class.getName());
    }

    public static final class Sha1Prng extends SecureRandomSpi
    {
        private final SecureRandom random;

        public Sha1Prng() throws NoSuchAlgorithmException, NoSuchProviderException
        {
            this.random = SecureRandom.getInstance("SHA1PRNG", "SUN");
        }

        @Override
        protected void engineSetSeed(byte[] seed)
        {
            this.random.setSeed(seed);
        }

        @Override
        protected void engineNextBytes(byte[] bytes)
        {
            this.random.nextBytes(bytes);
        }

        @Override
        protected byte[] engineGenerateSeed(int numBytes)
        {
            return this.random.generateSeed(numBytes);
        }
    }
}
