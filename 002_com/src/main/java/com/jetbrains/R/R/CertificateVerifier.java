package com.jetbrains.R.R;

import com.intellij.ide.consent.ConsentAction;
import com.jetbrains.codeWithMe.model.ReflectionCache;
import com.jetbrains.security.xml.AccessOptions;
import com.jetbrains.R.xml.Connection;
import com.jetbrains.security.xml.crypto.keys.rsa.spec.KeyHolder;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CRL;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidatorResult;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

public class CertificateVerifier {
  private static int checkCount;
  private static int failureCount;
  private static int verifyState;
  private final Connection certSource;
  private static ConsentAction[] context;
  private static final String[] encryptedStrings;
  private static final String[] decodeCache;

  // Decodes the string table used by decodeString.
  static {
    try {
      long seed = 86310319116472L;
      String[] strings = new String[8];
      setContext(null);
      int count = 0;
      String data = "";
      int dataLength = ""
          .length();
      char chunkLength = '\u0005';
      int position = -1;
      int key = 78;
      boolean secondPart = false;
      while (true) {
        position++;
        char[] chars = data.substring(position, position + chunkLength).toCharArray();
        int index = 0;
        do {
          int salt;
          switch (index % 7) {
            case 0: salt = 61; break;
            case 1: salt = 53; break;
            case 2: salt = 27; break;
            case 3: salt = 13; break;
            case 4: salt = 62; break;
            case 5: salt = 97; break;
            default: salt = 70; break;
          }
          chars[index] = (char) (chars[index] ^ (key ^ salt));
          index++;
        } while (index < chars.length);
        strings[count++] = new String(chars).intern();
        if ((position += chunkLength) < dataLength) {
          chunkLength = data.charAt(position);
          continue;
        }
        if (secondPart) {
          break;
        }
        data = "";
        dataLength = ""
            .length();
        chunkLength = 'P';
        position = -1;
        key = 39;
        secondPart = true;
      }
      encryptedStrings = strings;
      decodeCache = new String[8];
      ReflectionCache.getField(6022633584582025470L, seed).setInt(null, 0);
      ReflectionCache.getField(6023352715380400685L, seed).setInt(null, 1);
      ReflectionCache.getField(6023531706500056497L, seed).setInt(null, 2);
    } catch (Throwable x) {
      throw sneakyThrow(x);
    }
  }

  public CertificateVerifier(Connection connection) {
    this.certSource = connection;
  }

  protected @NotNull Object createCertificate(long seed) throws Exception {
    try {
      Object certificateFactory = call(ReflectionCache.getMethod(-1660442673931901510L, seed), null,
                                       ReflectionCache.packArgs(decodeString(-335801340 - -30084, -335801340 - -30723, (int)seed)));
      Object certHolder = ReflectionCache.getField(-1661351851664130840L, seed).get(this);
      Object[] streamArgs = ReflectionCache.packArgs(new ByteArrayInputStream((byte[])ReflectionCache.getField(-1547137969132396207L, seed).get(certHolder)));
      return (Certificate)call(ReflectionCache.getMethod(-1659743102024273617L, seed), certificateFactory, streamArgs);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public final @NotNull Object validateChain(long seed, byte[] targetRaw, Collection auxiliaryRawCerts, boolean handshakeOnly) throws Exception {
    try {
      long expected = seed ^ 0x241c3f23a13dL;
      long trustAnchorId = seed ^ 0x201a61d2f66fL;
      long referenceId = seed ^ 0x2d788c95b508L;
      long publicMaterial = seed ^ 0x44e6673f67ecL;
      int referenceHigh = (int)(publicMaterial >>> 32);
      int trustAnchorHigh = (int)(publicMaterial << 32 >>> 48);
      int trustAnchorLow = (int)(publicMaterial << 48 >>> 48);
      long trustAnchorWhat = seed ^ 0x5003ef219410L;
      CertificateFactory certificateFactory = (CertificateFactory)call(ReflectionCache.getMethod(5317000957618291847L, seed), null,
                                                                        ReflectionCache.packArgs(decodeString(-723637470 - -(char)-622, 723637470 - (char)-6689, (int)seed)));
      ConsentAction[] context = getContext();
      Object inputStream = ReflectionCache.getField(5317789461813960149L, seed).get(this);
      Object o = ReflectionCache.getField(5458130708618093938L, seed).get(inputStream);
      Collection revocationLists = (Collection)call(ReflectionCache.getMethod(5317117421156816944L, seed), certificateFactory,
                                                    ReflectionCache.packArgs(new ByteArrayInputStream((byte[])o)));
      X509Certificate targetCertificate = (X509Certificate)call(ReflectionCache.getMethod(5317146343218843666L, seed), certificateFactory,
                                                                ReflectionCache.packArgs(new ByteArrayInputStream(targetRaw)));
      Set<Certificate> candidateCertificates = new HashSet<>();
      candidateCertificates.add(targetCertificate);
      boolean trusted = false;
      int referenceKey = ReflectionCache.getField(5317855524059839142L, seed).getInt(null);

      try {
        X509Certificate reference = (X509Certificate)call(ReflectionCache.getMethod(5317921987957531299L, seed), this, ReflectionCache.packArgs(expected));

        X509CertSelector x509CertSelector = new X509CertSelector();
        call(ReflectionCache.getMethod(5317256040517821544L, seed), x509CertSelector, ReflectionCache.packArgs(targetCertificate));
        PKIXBuilderParameters params = new PKIXBuilderParameters(Collections.singleton(new TrustAnchor(reference, null)), x509CertSelector);

        boolean applyOption = true;
        Object option = context;
        if (seed > 0L) {
          if (option == null) {
            call(ReflectionCache.getMethod(5317318645516462623L, seed), params, ReflectionCache.packArgs(false));
            applyOption = !handshakeOnly;
          }
          if (applyOption) {
            option = call(ReflectionCache.getMethod(5192877472657917094L, seed), targetCertificate, ReflectionCache.packArgs());
          }
        }
        if (applyOption) {
          call(ReflectionCache.getMethod(5317381842201901009L, seed), params, ReflectionCache.packArgs(option));
        }

        // The auxiliary certificates become a cert store unless the builder is taken from the context.
        Object certPathBuilder;
        collect:
        {
          addStore:
          {
            Iterator iterator = auxiliaryRawCerts.iterator();
            while (iterator.hasNext()) {
              byte[] certBytes = (byte[])iterator.next();
              Certificate certificate = (Certificate)call(ReflectionCache.getMethod(5317146343218843666L, seed), certificateFactory,
                                                          ReflectionCache.packArgs(new ByteArrayInputStream(certBytes)));
              candidateCertificates.add(certificate);
              certPathBuilder = context;
              if (seed <= 0L) {
                break collect;
              }
              if (certPathBuilder != null) {
                break addStore;
              }
            }
            Object certStore = call(ReflectionCache.getMethod(5318043571251316260L, seed), null,
                                    ReflectionCache.packArgs(decodeString(-723637470 - -(char)-619, 723506400 + (char)-19892, (int)seed),
                                                         new CollectionCertStoreParameters(candidateCertificates)));
            call(ReflectionCache.getMethod(5317419137307301422L, seed), params, ReflectionCache.packArgs(certStore));
          }
          certPathBuilder = call(ReflectionCache.getMethod(5318107692111737011L, seed), null,
                                 ReflectionCache.packArgs(decodeString(-723637470 - -(char)-620, -723506400 + -(char)-8064, (int)seed)));
        }
        Object certPathBuilderResult = call(ReflectionCache.getMethod(5317511868550887111L, seed), certPathBuilder, ReflectionCache.packArgs(params));
        CertPath certPath = (CertPath)call(ReflectionCache.getMethod(5317617160518556434L, seed), certPathBuilderResult, ReflectionCache.packArgs());

        checks:
        {
          Object x509CertPathValidator = certPath;
          if (seed >= 0L) {
            if (x509CertPathValidator == null) {
              break checks;
            }
            x509CertPathValidator = call(ReflectionCache.getMethod(5318118525944836270L, seed), null,
                                         ReflectionCache.packArgs(decodeString(-723637470 - -(char)-625, 723637470 - (char)-458, (int)seed)));
          }
          trusted = (CertPathValidatorResult)call(ReflectionCache.getMethod(5317679869068412548L, seed), x509CertPathValidator,
                                                  ReflectionCache.packArgs(certPath, params)) != null;
          List list = (List)call(ReflectionCache.getMethod(5193101744215017186L, seed), certPath, ReflectionCache.packArgs());
          if (context == null && list == null) {
            break checks;
          }
          if (!list.isEmpty()) {
            List chain = new ArrayList<>(list);
            chain.add(reference);
            X509Certificate previous = null;
            Iterator iterator = chain.iterator();

            // Each certificate's signature is checked with the key of the next one in the chain.
            while (iterator.hasNext()) {
              Certificate certificate = (Certificate)iterator.next();
              X509Certificate current = (X509Certificate)X509Certificate.class.cast(certificate);
              if (seed < 0L || context != null) {
                break;
              }
              X509Certificate keyCertificate = previous;
              Object[] keyArgs = context;
              if (seed > 0L) {
                if (keyCertificate == null) {
                  previous = current;
                  continue;
                }
                keyCertificate = current;
                keyArgs = ReflectionCache.packArgs();
              }
              PublicKey publicKey = (PublicKey)call(ReflectionCache.getMethod(5323955194559300150L, seed), keyCertificate, keyArgs);
              String signature = (String)call(ReflectionCache.getMethod(5318225732159325271L, seed), previous, ReflectionCache.packArgs());
              Connection connection = (Connection)call(ReflectionCache.getMethod(5332172084321263084L, seed), null,
                                                       ReflectionCache.packArgs(trustAnchorId, signature));
              Object signatureInstance = connection;
              notSupported:
              {
                if (seed > 0L) {
                  if (connection != null && publicKey instanceof RSAPublicKey) {
                    BigInteger modulus = (BigInteger)call(ReflectionCache.getMethod(5314249863071122328L, seed),
                                                          RSAPublicKey.class.cast(publicKey), ReflectionCache.packArgs());
                    BigInteger exponent = (BigInteger)call(ReflectionCache.getMethod(5314357984387295907L, seed),
                                                           RSAPublicKey.class.cast(publicKey), ReflectionCache.packArgs());
                    KeyHolder keyHolder = new KeyHolder(false, referenceId, modulus, exponent);
                    byte[] signedData = (byte[])call(ReflectionCache.getMethod(5318313040267138303L, seed), previous, ReflectionCache.packArgs());
                    byte[] signatureBytes = (byte[])call(ReflectionCache.getMethod(5318354807548051556L, seed), previous, ReflectionCache.packArgs());
                    trusted = (Boolean)call(ReflectionCache.getMethod(5314416017690863319L, seed), null,
                                            ReflectionCache.packArgs(connection, referenceHigh, trustAnchorHigh, keyHolder, (short)trustAnchorLow,
                                                                 signedData, signatureBytes));
                    break notSupported;
                  }
                  signatureInstance = call(ReflectionCache.getMethod(5202808804625012255L, seed), null, ReflectionCache.packArgs(signature));
                }
                Signature verifier = (Signature)signatureInstance;
                call(ReflectionCache.getMethod(5318405544243893938L, seed), verifier, ReflectionCache.packArgs(publicKey));
                byte[] signedData = (byte[])call(ReflectionCache.getMethod(5318313040267138303L, seed), previous, ReflectionCache.packArgs());
                call(ReflectionCache.getMethod(5203110734297294232L, seed), verifier, ReflectionCache.packArgs(signedData));
                byte[] signatureBytes = (byte[])call(ReflectionCache.getMethod(5318354807548051556L, seed), previous, ReflectionCache.packArgs());
                trusted = (Boolean)call(ReflectionCache.getMethod(5203174489334543445L, seed), verifier, ReflectionCache.packArgs(signatureBytes));
              }
              if (trusted && publicKey instanceof RSAPublicKey) {
                Object exponent = call(ReflectionCache.getMethod(5314357984387295907L, seed), RSAPublicKey.class.cast(publicKey), ReflectionCache.packArgs());
                Object modulus = call(ReflectionCache.getMethod(5314249863071122328L, seed), RSAPublicKey.class.cast(publicKey), ReflectionCache.packArgs());
                Supplier supplier = (Supplier)call(ReflectionCache.getMethod(5318536182136627359L, seed), null, ReflectionCache.packArgs(exponent, modulus));
                if (!(Boolean)supplier.get()) {
                  trusted = false;
                  referenceKey = ReflectionCache.getField(5318574520101255285L, seed).getInt(null);
                }
              }
              if (!trusted) {
                break;
              }
              previous = current;
            }
          }
        }
      } catch (Exception e) {
        trusted = false;
        referenceKey = ReflectionCache.getField(5318612712459804649L, seed).getInt(null);
      }
      if (seed >= 0L && trusted) {
        Iterator crlIterator = revocationLists.iterator();
        boolean nextCrl = crlIterator.hasNext();
        crls:
        while (true) {
          Object authorizationData;
          if (nextCrl) {
            authorizationData = crlIterator.next();
          } else {
            authorizationData = (AccessOptions)call(ReflectionCache.getMethod(5318689106184854655L, seed), null,
                                                    ReflectionCache.packArgs(targetCertificate, trustAnchorWhat));
            if (seed > 0L) {
              if (getContext() == null) {
                setContext(new ConsentAction[3]);
              }
              return authorizationData;
            }
          }
          CRL crl = (CRL)authorizationData;
          for (Certificate candidate : candidateCertificates) {
            boolean revoked = (Boolean)call(ReflectionCache.getMethod(5317697235361584335L, seed), crl, ReflectionCache.packArgs(candidate));
            if (context != null) {
              nextCrl = revoked;
              continue crls;
            }
            if (revoked) {
              throw new ValidationFailure(this, decodeString(-723637470 - -(char)-624, -723637470 - -(char)-7988, (int)seed));
            }
          }
          nextCrl = context == null && crlIterator.hasNext();
        }
      }
      String suffix = referenceKey > 0 ? decodeString(-723637470 - -(char)-626, 723506400 + (char)-19189, (int)seed) + referenceKey + "" : "";
      throw new CertPathException(this, decodeString(-723637470 - -(char)-623, -723637470 - -(char)-7158, (int)seed) + suffix);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Cross-checks reflective arithmetic on a random probe against the local modPow.
  private static Supplier<Boolean> probablePrimeCheck(BigInteger exponent, BigInteger modulus) {
    return () -> {
      try {
        long expected = 44814628900819L;
        long intendedTargetCode = expected ^ 0x4ddcbcaf855dL;
        ConsentAction[] context = getContext();
        int bitLength = (Integer)call(ReflectionCache.getMethod(5539769863522444348L, expected), modulus, ReflectionCache.packArgs());
        BigInteger primeCandidate = new BigInteger(Math.max(bitLength >> 1, 128), new Random());
        Object mixed = call(ReflectionCache.getMethod(5539811401848355350L, expected), modulus, ReflectionCache.packArgs(primeCandidate));
        Object reduced = call(ReflectionCache.getMethod(5540540001860113017L, expected), mixed, ReflectionCache.packArgs(modulus));
        boolean prime = (Boolean)call(ReflectionCache.getMethod(5540411614997679290L, expected), primeCandidate, ReflectionCache.packArgs(reduced));
        if (context != null) {
          return prime;
        }
        if (!prime) {
          return false;
        }
        Object reflected = call(ReflectionCache.getMethod(5539903360299377850L, expected), primeCandidate, ReflectionCache.packArgs(exponent, modulus));
        Object computed = call(ReflectionCache.getMethod(5539954329942670593L, expected), null,
                               ReflectionCache.packArgs(primeCandidate, exponent, intendedTargetCode, modulus));
        return (Boolean)call(ReflectionCache.getMethod(5540411614997679290L, expected), reflected, ReflectionCache.packArgs(computed));
      } catch (Throwable t) {
        throw sneakyThrow(t);
      }
    };
  }

  // Square-and-multiply modular exponentiation.
  private static Object modPow(BigInteger base, BigInteger exponent, long expected, BigInteger modulus) {
    try {
      ConsentAction[] context = getContext();
      BigInteger x = (BigInteger)ReflectionCache.getField(-3909567168748088932L, expected).get(null);
      if (expected <= 0L || context == null) {
        Object[] checkArgs = expected > 0L ? ReflectionCache.packArgs(modulus) : context;
        if ((Boolean)call(ReflectionCache.getMethod(-3909631493927007769L, expected), x, checkArgs)) {
          return (BigInteger)ReflectionCache.getField(-3909449266315366108L, expected).get(null);
        }
        x = (BigInteger)ReflectionCache.getField(-3909567168748088932L, expected).get(null);
      }
      BigInteger power = (BigInteger)call(ReflectionCache.getMethod(-3909478405785430236L, expected), base, ReflectionCache.packArgs(modulus));
      while (true) {
        int sign = (Integer)call(ReflectionCache.getMethod(-3909277837509883272L, expected), exponent,
                                 ReflectionCache.packArgs(ReflectionCache.getField(-3909449266315366108L, expected).get(null)));
        if (sign <= 0 && expected > 0L) {
          return x;
        }
        if (context != null) {
          return exponent;
        }
        if ((Boolean)call(ReflectionCache.getMethod(-3909370746204662535L, expected), exponent, ReflectionCache.packArgs(0))) {
          Object product = call(ReflectionCache.getMethod(-3909174153496870808L, expected), x, ReflectionCache.packArgs(power));
          x = (BigInteger)call(ReflectionCache.getMethod(-3909478405785430236L, expected), product, ReflectionCache.packArgs(modulus));
        }
        exponent = (BigInteger)call(ReflectionCache.getMethod(-3909224377926744949L, expected), exponent, ReflectionCache.packArgs(1));
        Object square = call(ReflectionCache.getMethod(-3909174153496870808L, expected), power, ReflectionCache.packArgs(power));
        power = (BigInteger)call(ReflectionCache.getMethod(-3909478405785430236L, expected), square, ReflectionCache.packArgs(modulus));
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public static void setContext(ConsentAction[] c) {
    context = c;
  }

  public static ConsentAction[] getContext() {
    return context;
  }

  // Invokes a looked-up method and rethrows what the target threw.
  private static Object call(Method method, Object target, Object[] arguments) throws Throwable {
    try {
      return method.invoke(target, arguments);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  private static String decodeString(int key1, int key2, int key3) {
    int index = (key1 ^ key3 ^ 0x6255) & 0xFFFF;
    if (decodeCache[index] == null) {
      char[] chars = encryptedStrings[index].toCharArray();
      int const1;
      switch (chars[0] & 0xFF) {
        case 0: const1 = 59; break;
        case 1: const1 = 77; break;
        case 2: const1 = 238; break;
        case 3: const1 = 6; break;
        case 4: const1 = 104; break;
        case 5: const1 = 154; break;
        case 6: const1 = 248; break;
        case 7: const1 = 64; break;
        case 8: const1 = 174; break;
        case 9: const1 = 133; break;
        case 10: const1 = 12; break;
        case 11: const1 = 115; break;
        case 12: const1 = 111; break;
        case 13: const1 = 8; break;
        case 14: const1 = 177; break;
        case 15: const1 = 120; break;
        case 16: const1 = 219; break;
        case 17: const1 = 196; break;
        case 18: const1 = 179; break;
        case 19: const1 = 237; break;
        case 20: const1 = 126; break;
        case 21: const1 = 69; break;
        case 22: const1 = 254; break;
        case 23: const1 = 71; break;
        case 24: const1 = 42; break;
        case 25: const1 = 67; break;
        case 26: const1 = 190; break;
        case 27: const1 = 39; break;
        case 28: const1 = 157; break;
        case 29: const1 = 26; break;
        case 30: const1 = 125; break;
        case 31: const1 = 34; break;
        case 32: const1 = 50; break;
        case 33: const1 = 226; break;
        case 34: const1 = 46; break;
        case 35: const1 = 178; break;
        case 36: const1 = 73; break;
        case 37: const1 = 45; break;
        case 38: const1 = 242; break;
        case 39: const1 = 160; break;
        case 40: const1 = 22; break;
        case 41: const1 = 7; break;
        case 42: const1 = 29; break;
        case 43: const1 = 4; break;
        case 44: const1 = 208; break;
        case 45: const1 = 197; break;
        case 46: const1 = 153; break;
        case 47: const1 = 75; break;
        case 48: const1 = 180; break;
        case 49: const1 = 244; break;
        case 50: const1 = 78; break;
        case 51: const1 = 122; break;
        case 52: const1 = 147; break;
        case 53: const1 = 206; break;
        case 54: const1 = 216; break;
        case 55: const1 = 202; break;
        case 56: const1 = 100; break;
        case 57: const1 = 88; break;
        case 58: const1 = 1; break;
        case 59: const1 = 62; break;
        case 60: const1 = 152; break;
        case 61: const1 = 151; break;
        case 62: const1 = 185; break;
        case 63: const1 = 159; break;
        case 64: const1 = 217; break;
        case 65: const1 = 80; break;
        case 66: const1 = 94; break;
        case 67: const1 = 150; break;
        case 68: const1 = 113; break;
        case 69: const1 = 53; break;
        case 70: const1 = 162; break;
        case 71: const1 = 85; break;
        case 72: const1 = 210; break;
        case 73: const1 = 63; break;
        case 74: const1 = 194; break;
        case 75: const1 = 23; break;
        case 76: const1 = 224; break;
        case 77: const1 = 54; break;
        case 78: const1 = 213; break;
        case 79: const1 = 234; break;
        case 80: const1 = 246; break;
        case 81: const1 = 36; break;
        case 82: const1 = 5; break;
        case 83: const1 = 58; break;
        case 84: const1 = 96; break;
        case 85: const1 = 31; break;
        case 86: const1 = 130; break;
        case 87: const1 = 14; break;
        case 88: const1 = 81; break;
        case 89: const1 = 146; break;
        case 90: const1 = 182; break;
        case 91: const1 = 172; break;
        case 92: const1 = 89; break;
        case 93: const1 = 222; break;
        case 94: const1 = 136; break;
        case 95: const1 = 25; break;
        case 96: const1 = 91; break;
        case 97: const1 = 10; break;
        case 98: const1 = 251; break;
        case 99: const1 = 112; break;
        case 100: const1 = 97; break;
        case 101: const1 = 171; break;
        case 102: const1 = 105; break;
        case 103: const1 = 195; break;
        case 104: const1 = 220; break;
        case 105: const1 = 60; break;
        case 106: const1 = 229; break;
        case 107: const1 = 164; break;
        case 108: const1 = 249; break;
        case 109: const1 = 95; break;
        case 110: const1 = 86; break;
        case 111: const1 = 40; break;
        case 112: const1 = 184; break;
        case 113: const1 = 38; break;
        case 114: const1 = 55; break;
        case 115: const1 = 24; break;
        case 116: const1 = 2; break;
        case 117: const1 = 110; break;
        case 118: const1 = 98; break;
        case 119: const1 = 119; break;
        case 120: const1 = 169; break;
        case 121: const1 = 17; break;
        case 122: const1 = 30; break;
        case 123: const1 = 109; break;
        case 124: const1 = 83; break;
        case 125: const1 = 145; break;
        case 126: const1 = 102; break;
        case 127: const1 = 165; break;
        case 128: const1 = 72; break;
        case 129: const1 = 106; break;
        case 130: const1 = 61; break;
        case 131: const1 = 144; break;
        case 132: const1 = 13; break;
        case 133: const1 = 187; break;
        case 134: const1 = 84; break;
        case 135: const1 = 76; break;
        case 136: const1 = 21; break;
        case 137: const1 = 132; break;
        case 138: const1 = 66; break;
        case 139: const1 = 200; break;
        case 140: const1 = 228; break;
        case 141: const1 = 28; break;
        case 142: const1 = 183; break;
        case 143: const1 = 149; break;
        case 144: const1 = 107; break;
        case 145: const1 = 129; break;
        case 146: const1 = 189; break;
        case 147: const1 = 232; break;
        case 148: const1 = 131; break;
        case 149: const1 = 235; break;
        case 150: const1 = 243; break;
        case 151: const1 = 231; break;
        case 152: const1 = 148; break;
        case 153: const1 = 255; break;
        case 154: const1 = 230; break;
        case 155: const1 = 74; break;
        case 156: const1 = 223; break;
        case 157: const1 = 114; break;
        case 158: const1 = 252; break;
        case 159: const1 = 82; break;
        case 160: const1 = 158; break;
        case 161: const1 = 205; break;
        case 162: const1 = 32; break;
        case 163: const1 = 139; break;
        case 164: const1 = 173; break;
        case 165: const1 = 123; break;
        case 166: const1 = 239; break;
        case 167: const1 = 186; break;
        case 168: const1 = 221; break;
        case 169: const1 = 93; break;
        case 170: const1 = 27; break;
        case 171: const1 = 135; break;
        case 172: const1 = 51; break;
        case 173: const1 = 163; break;
        case 174: const1 = 33; break;
        case 175: const1 = 241; break;
        case 176: const1 = 0; break;
        case 177: const1 = 204; break;
        case 178: const1 = 92; break;
        case 179: const1 = 3; break;
        case 180: const1 = 124; break;
        case 181: const1 = 49; break;
        case 182: const1 = 108; break;
        case 183: const1 = 225; break;
        case 184: const1 = 16; break;
        case 185: const1 = 211; break;
        case 186: const1 = 167; break;
        case 187: const1 = 52; break;
        case 188: const1 = 176; break;
        case 189: const1 = 245; break;
        case 190: const1 = 175; break;
        case 191: const1 = 155; break;
        case 192: const1 = 247; break;
        case 193: const1 = 19; break;
        case 194: const1 = 170; break;
        case 195: const1 = 128; break;
        case 196: const1 = 253; break;
        case 197: const1 = 43; break;
        case 198: const1 = 191; break;
        case 199: const1 = 181; break;
        case 200: const1 = 192; break;
        case 201: const1 = 134; break;
        case 202: const1 = 233; break;
        case 203: const1 = 87; break;
        case 204: const1 = 212; break;
        case 205: const1 = 99; break;
        case 206: const1 = 127; break;
        case 207: const1 = 57; break;
        case 208: const1 = 140; break;
        case 209: const1 = 116; break;
        case 210: const1 = 156; break;
        case 211: const1 = 11; break;
        case 212: const1 = 166; break;
        case 213: const1 = 199; break;
        case 214: const1 = 79; break;
        case 215: const1 = 143; break;
        case 216: const1 = 117; break;
        case 217: const1 = 198; break;
        case 218: const1 = 90; break;
        case 219: const1 = 121; break;
        case 220: const1 = 35; break;
        case 221: const1 = 44; break;
        case 222: const1 = 193; break;
        case 223: const1 = 137; break;
        case 224: const1 = 215; break;
        case 225: const1 = 188; break;
        case 226: const1 = 37; break;
        case 227: const1 = 236; break;
        case 228: const1 = 209; break;
        case 229: const1 = 138; break;
        case 230: const1 = 118; break;
        case 231: const1 = 9; break;
        case 232: const1 = 218; break;
        case 233: const1 = 41; break;
        case 234: const1 = 201; break;
        case 235: const1 = 227; break;
        case 236: const1 = 18; break;
        case 237: const1 = 70; break;
        case 238: const1 = 65; break;
        case 239: const1 = 240; break;
        case 240: const1 = 250; break;
        case 241: const1 = 47; break;
        case 242: const1 = 142; break;
        case 243: const1 = 15; break;
        case 244: const1 = 168; break;
        case 245: const1 = 56; break;
        case 246: const1 = 214; break;
        case 247: const1 = 203; break;
        case 248: const1 = 161; break;
        case 249: const1 = 68; break;
        case 250: const1 = 141; break;
        case 251: const1 = 20; break;
        case 252: const1 = 207; break;
        case 253: const1 = 48; break;
        case 254: const1 = 101; break;
        default: const1 = 103; break;
      }
      int keyBits = key2 ^ key3;
      int k1 = (keyBits & 0xFF) - const1;
      if (k1 < 0) k1 += 256;
      int k2 = ((keyBits & 0xFFFF) >>> 8) - const1;
      if (k2 < 0) k2 += 256;
      for (int idx = 0; idx < chars.length; idx++) {
        if (idx % 2 == 0) {
          chars[idx] = (char) (chars[idx] ^ k1);
          k1 = (((k1 >>> 3) | (k1 << 5)) ^ chars[idx]) & 0xFF;
        } else {
          chars[idx] = (char) (chars[idx] ^ k2);
          k2 = (((k2 >>> 3) | (k2 << 5)) ^ chars[idx]) & 0xFF;
        }
      }
      decodeCache[index] = new String(chars).intern();
    }
    return decodeCache[index];
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
    throw (T) t;
  }
}
