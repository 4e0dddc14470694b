package com.jetbrains.core.xml.impl.internal.crypto.codec;

import com.intellij.ide.consent.ConsentAction;
import com.jetbrains.core.xml.impl.internal.crypto.CryptoException;
import com.jetbrains.core.xml.impl.internal.crypto.KeyParams;
import com.jetbrains.core.xml.impl.internal.crypto.Request;
import com.jetbrains.core.xml.impl.internal.crypto.keys.RequestHandler;
import com.jetbrains.core.xml.impl.internal.crypto.keys.KeyHolder;
import com.jetbrains.core.xml.impl.internal.crypto.keys.CurveKey;
import com.jetbrains.core.xml.impl.internal.crypto.spec.KeyDescriptor;
import com.jetbrains.codeWithMe.model.ConstantTable;
import com.jetbrains.codeWithMe.model.ReflectionCache;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;

// Members are resolved through ReflectionCalls from numeric keys; the token argument selects them.
class BigIntCodec {

  private KeyHolder key;
  private boolean enabled;

  public void setup(long token, boolean enabled, Request request) throws Throwable {
    long handlerToken = token ^ 0x6c6f0c942999L;
    long bitsToken = token ^ 0x444c798a1a05L;
    int bitsHigh = (int) (bitsToken >>> 32);
    int bitsMiddle = (int) (bitsToken << 32 >>> 48);
    int bitsLow = (int) (bitsToken << 48 >>> 48);
    long strengthToken = token ^ 0x3efda431bae7L;
    long flagToken = token ^ 0x285314c3e4dL;
    long selectToken = token ^ 0x741f696c8354L;
    long descriptorToken = token ^ 0x21ea2e466262L;
    int descriptorHigh = (int) (descriptorToken >>> 32);
    int descriptorMiddle = (int) (descriptorToken << 32 >>> 48);
    int descriptorLow = (int) (descriptorToken << 48 >>> 48);
    long registerToken = token ^ 0x64cd6f08fdb0L;
    boolean active = Flags.primary();
    Object[] args;
    Method method;
    int strength;
    configure: {
      unwrap: {
        try {
          strength = request instanceof RequestHandler ? 1 : 0;
          if (!active) {
            break configure;
          }
          if (strength == 0) {
            break unwrap;
          }
        } catch (CryptoException exc) {
          throw rethrow(exc);
        }
        RequestHandler handler = (RequestHandler) request;
        args = ReflectionCache.packArgs(handlerToken);
        method = ReflectionCache.getMethod(7548256099048336791L, token);
        try {
          request = (Request) method.invoke(handler, args);
        } catch (InvocationTargetException exc) {
          throw exc.getTargetException();
        }
      }
      ReflectionCache.getField(7537487263491712597L, token).setBoolean(this, enabled);
      KeyHolder holder = (KeyHolder) request;
      ReflectionCache.getField(7538308910809314068L, token).set(this, holder);
      Object stored = ReflectionCache.getField(7538308910809314068L, token).get(this);
      args = ReflectionCache.packArgs(bitsHigh, bitsMiddle, (short) bitsLow);
      method = ReflectionCache.getMethod(7537618400581253093L, token);
      Object detail;
      try {
        detail = method.invoke(stored, args);
      } catch (InvocationTargetException exc) {
        throw exc.getTargetException();
      }
      args = ReflectionCache.packArgs(strengthToken, detail);
      method = ReflectionCache.getMethod(7538670598891397305L, token);
      try {
        strength = (Integer) method.invoke(null, args);
      } catch (InvocationTargetException exc) {
        throw exc.getTargetException();
      }
    }
    Object current = ReflectionCache.getField(7538308910809314068L, token).get(this);
    args = ReflectionCache.packArgs(flagToken);
    method = ReflectionCache.getMethod(7548179607375494034L, token);
    boolean keyFlag;
    try {
      keyFlag = (Boolean) method.invoke(current, args);
    } catch (InvocationTargetException exc) {
      throw exc.getTargetException();
    }
    args = ConstantTable.pack(selectToken, keyFlag, enabled);
    method = ReflectionCache.getMethod(7539414820764549245L, token);
    KeyParams params;
    try {
      params = (KeyParams) method.invoke(this, args);
    } catch (InvocationTargetException exc) {
      throw exc.getTargetException();
    }
    args = ReflectionCache.packArgs(new KeyDescriptor(decode(-719181090 - 9595, -719181090 - 8914, (int) token), strength,
        descriptorHigh, descriptorMiddle, (short) descriptorLow,
        (KeyHolder) ReflectionCache.getField(7538308910809314068L, token).get(this), params), registerToken);
    method = ReflectionCache.getMethod(7538681017451869995L, token);
    try {
      method.invoke(null, args);
    } catch (InvocationTargetException exc) {
      throw exc.getTargetException();
    }
    if (ConsentAction.current() == null) {
      boolean next;
      try {
        next = active;
        if (token >= 0L) {
          next = !next;
        }
      } catch (CryptoException exc) {
        throw rethrow(exc);
      }
      Flags.update(next);
    }
  }

  public int getEncodedByteLength(long token) throws Throwable {
    long bitsToken = token ^ 0x1ecaa00d4882L;
    int bitsHigh = (int) (bitsToken >>> 32);
    int bitsMiddle = (int) (bitsToken << 32 >>> 48);
    int bitsLow = (int) (bitsToken << 48 >>> 48);
    boolean bypass = Flags.secondary();
    Object holder = ReflectionCache.getField(4186709952803643795L, token).get(this);
    Object[] args = ReflectionCache.packArgs(bitsHigh, bitsMiddle, (short) bitsLow);
    Method method = ReflectionCache.getMethod(4187685167811306850L, token);
    Object detail;
    try {
      detail = method.invoke(holder, args);
    } catch (InvocationTargetException exc) {
      throw exc.getTargetException();
    }
    args = ReflectionCache.packArgs();
    method = ReflectionCache.getMethod(4428222329361208745L, token);
    int bitLength;
    try {
      bitLength = (Integer) method.invoke(detail, args);
    } catch (InvocationTargetException exc) {
      throw exc.getTargetException();
    }
    int mode;
    try {
      mode = ReflectionCache.getField(4187734391431312594L, token).getBoolean(this) ? 1 : 0;
      if (bypass) {
        return mode;
      }
      if (mode != 0) {
        return (bitLength + 7) / 8 - 1;
      }
    } catch (CryptoException exc) {
      throw rethrow(exc);
    }
    mode = (bitLength + 7) / 8;
    return mode;
  }

  public int getDecodedByteLength(long token) throws Throwable {
    long bitsToken = token ^ 0x5194ea261ce2L;
    int bitsHigh = (int) (bitsToken >>> 32);
    int bitsMiddle = (int) (bitsToken << 32 >>> 48);
    int bitsLow = (int) (bitsToken << 48 >>> 48);
    boolean bypass = Flags.secondary();
    Object holder = ReflectionCache.getField(7960782885904938483L, token).get(this);
    Object[] args = ReflectionCache.packArgs(bitsHigh, bitsMiddle, (short) bitsLow);
    Method method = ReflectionCache.getMethod(7961777170571587842L, token);
    Object detail;
    try {
      detail = method.invoke(holder, args);
    } catch (InvocationTargetException exc) {
      throw exc.getTargetException();
    }
    args = ReflectionCache.packArgs();
    method = ReflectionCache.getMethod(7571813081864225225L, token);
    int bitLength;
    try {
      bitLength = (Integer) method.invoke(detail, args);
    } catch (InvocationTargetException exc) {
      throw exc.getTargetException();
    }
    int mode;
    try {
      mode = ReflectionCache.getField(7961692767017001138L, token).getBoolean(this) ? 1 : 0;
      if (bypass) {
        return mode;
      }
      if (mode != 0) {
        return (bitLength + 7) / 8;
      }
    } catch (CryptoException exc) {
      throw rethrow(exc);
    }
    mode = (bitLength + 7) / 8 - 1;
    return mode;
  }

  public BigInteger fromBytes(byte[] data, long token, int offset, int length) throws Throwable {
    long sizeToken = token ^ 0x64f9b7b27aecL;
    long boundToken = token ^ 0x7a3317bf326eL;
    int boundHigh = (int) (boundToken >>> 32);
    int boundMiddle = (int) (boundToken << 32 >>> 48);
    int boundLow = (int) (boundToken << 48 >>> 48);
    int flag = Flags.primary() ? 1 : 0;
    try {
      Object[] args;
      Method method;
      int current;
      int limit;
      checked: {
        useOffset: {
          verify: {
            bounded: {
              current = length;
              args = ReflectionCache.packArgs(sizeToken);
              method = ReflectionCache.getMethod(4679529046877963719L, token);
              int blockSize;
              try {
                blockSize = (Integer) method.invoke(this, args);
              } catch (InvocationTargetException exc) {
                throw exc.getTargetException();
              }
              limit = blockSize + 1;
              if (token < 0L || flag == 0) {
                break verify;
              }
              if (current <= limit) {
                break bounded;
              }
              throw new CryptoException(decode(-1156168470 - -(char) -6113, 1156168470 - (char) -9684, (int) token));
            }
            current = length;
            int size = flag;
            if (token > 0L) {
              if (size == 0) {
                break useOffset;
              }
              args = ReflectionCache.packArgs(sizeToken);
              method = ReflectionCache.getMethod(4679529046877963719L, token);
              try {
                size = (Integer) method.invoke(this, args);
              } catch (InvocationTargetException exc) {
                throw exc.getTargetException();
              }
            }
            limit = size + 1;
          }
          mismatch: {
            if (token >= 0L) {
              if (current != limit) {
                break mismatch;
              }
              current = ReflectionCache.getField(4679722442778824254L, token).getBoolean(this) ? 1 : 0;
              limit = flag;
            }
            if (token <= 0L) {
              break checked;
            }
            if (limit == 0) {
              break useOffset;
            }
            if (current != 0) {
              break mismatch;
            }
            throw new CryptoException(decode(-1156168470 - -(char) -6112, 1156037400 + (char) -14420, (int) token));
          }
          current = offset;
        }
        limit = flag;
      }
      byte[] block;
      copied: {
        whole: {
          allocate: {
            offsetCheck: {
              if (limit == 0) {
                break allocate;
              }
              if (current != 0) {
                break offsetCheck;
              }
              current = length;
              if (flag == 0) {
                break allocate;
              }
              if (current == data.length) {
                break whole;
              }
            }
            current = length;
          }
          block = new byte[current];
          args = ConstantTable.pack(data, offset, block, 0, length);
          method = ReflectionCache.getMethod(5140467786966671485L, token);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException exc) {
            throw exc.getTargetException();
          }
          int marker = flag;
          if (token > 0L) {
            if (marker != 0) {
              break copied;
            }
            marker = 5;
          }
          ConsentAction.store(new int[marker]);
        }
        block = data;
      }
      BigInteger number = new BigInteger(1, block);
      if (flag == 0) {
        return number;
      }
      Object holder = ReflectionCache.getField(4681010762050067327L, token).get(this);
      args = ReflectionCache.packArgs(boundHigh, boundMiddle, (short) boundLow);
      method = ReflectionCache.getMethod(4679734246487809934L, token);
      Object bound;
      try {
        bound = method.invoke(holder, args);
      } catch (InvocationTargetException exc) {
        throw exc.getTargetException();
      }
      args = ReflectionCache.packArgs(bound);
      method = ReflectionCache.getMethod(5159821469489497180L, token);
      int order;
      try {
        order = (Integer) method.invoke(number, args);
      } catch (InvocationTargetException exc) {
        throw exc.getTargetException();
      }
      if (order < 0) {
        return number;
      }
      throw new CryptoException(decode(-1156168470 - -(char) -6112, 1156037400 + (char) -14420, (int) token));
    } catch (CryptoException exc) {
      throw rethrow(exc);
    }
  }

  public byte[] toBytes(long token, BigInteger value) throws Throwable {
    long sizeToken = token ^ 0x44aad30228a3L;
    int flag = Flags.secondary() ? 1 : 0;
    Object[] args = ReflectionCache.packArgs();
    Method method = ReflectionCache.getMethod(5107017073101798443L, token);
    byte[] bytes;
    try {
      bytes = (byte[]) method.invoke(value, args);
    } catch (InvocationTargetException exc) {
      throw exc.getTargetException();
    }
    int state;
    int pending;
    try {
      direct: {
        leading: {
          ordered: {
            state = ReflectionCache.getField(5106758486270298129L, token).getBoolean(this) ? 1 : 0;
            pending = flag;
            if (token < 0L) {
              break direct;
            }
            if (pending != 0) {
              break leading;
            }
            if (state == 0) {
              break ordered;
            }
            int actual;
            int expected;
            byte[] result;
            sized: {
              measure: {
                trim: {
                  actual = bytes[0];
                  expected = flag;
                  if (token <= 0L) {
                    break sized;
                  }
                  if (expected != 0) {
                    break measure;
                  }
                  if (actual != 0) {
                    break trim;
                  }
                  actual = bytes.length;
                  args = ReflectionCache.packArgs(sizeToken);
                  method = ReflectionCache.getMethod(5105210991511171506L, token);
                  try {
                    expected = (Integer) method.invoke(this, args);
                  } catch (InvocationTargetException exc) {
                    throw exc.getTargetException();
                  }
                  if (flag != 0) {
                    break sized;
                  }
                  if (actual <= expected) {
                    break trim;
                  }
                  byte[] trimmed = new byte[bytes.length - 1];
                  args = ConstantTable.pack(bytes, 1, trimmed, 0, trimmed.length);
                  method = ReflectionCache.getMethod(4718069517965043282L, token);
                  try {
                    method.invoke(null, args);
                    return trimmed;
                  } catch (InvocationTargetException exc) {
                    throw exc.getTargetException();
                  }
                }
                result = bytes;
                if (flag != 0) {
                  return result;
                }
                actual = result.length;
              }
              args = ReflectionCache.packArgs(sizeToken);
              method = ReflectionCache.getMethod(5105210991511171506L, token);
              try {
                expected = (Integer) method.invoke(this, args);
              } catch (InvocationTargetException exc) {
                throw exc.getTargetException();
              }
            }
            if (actual < expected) {
              args = ReflectionCache.packArgs(sizeToken);
              method = ReflectionCache.getMethod(5105210991511171506L, token);
              int size;
              try {
                size = (Integer) method.invoke(this, args);
              } catch (InvocationTargetException exc) {
                throw exc.getTargetException();
              }
              byte[] padded = new byte[size];
              args = ConstantTable.pack(bytes, 0, padded, padded.length - bytes.length, bytes.length);
              method = ReflectionCache.getMethod(4718069517965043282L, token);
              try {
                method.invoke(null, args);
                return padded;
              } catch (InvocationTargetException exc) {
                throw exc.getTargetException();
              }
            }
            result = bytes;
            return result;
          }
          state = bytes[0];
        }
        pending = flag;
      }
    } catch (CryptoException exc) {
      throw rethrow(exc);
    }
    byte[] output;
    done: {
      copyAll: {
        copyTail: {
          if (pending != 0) {
            break copyAll;
          }
          if (state != 0) {
            break copyTail;
          }
          output = new byte[bytes.length - 1];
          args = ConstantTable.pack(bytes, 1, output, 0, output.length);
          method = ReflectionCache.getMethod(4718069517965043282L, token);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException exc) {
            throw exc.getTargetException();
          }
          state = flag;
          if (token < 0L) {
            break copyAll;
          }
          if (state == 0) {
            break done;
          }
        }
        state = bytes.length;
      }
      output = new byte[state];
      args = ConstantTable.pack(bytes, 0, output, 0, output.length);
      method = ReflectionCache.getMethod(4718069517965043282L, token);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException exc) {
        throw exc.getTargetException();
      }
    }
    // Clears the intermediate array before returning the copy
    args = ReflectionCache.packArgs(bytes, (byte) 0);
    method = ReflectionCache.getMethod(4718360628477719038L, token);
    try {
      method.invoke(null, args);
      return output;
    } catch (InvocationTargetException exc) {
      throw exc.getTargetException();
    }
  }

  public BigInteger computeSharedSecret(BigInteger input, long token) throws Throwable {
    long exponentToken = token ^ 0xb17974e8bb9L;
    long factorPToken = token ^ 0x2dcfa8a47dd7L;
    long factorQToken = token ^ 0x36e103593355L;
    long exponentPToken = token ^ 0x5ceb7e44881bL;
    long exponentQToken = token ^ 0x7842b2a5bb78L;
    long coefficientToken = token ^ 0x7510ddfb9883L;
    long modulusToken = token ^ 0x1010b758d009L;
    int modulusHigh = (int) (modulusToken >>> 32);
    int modulusMiddle = (int) (modulusToken << 32 >>> 48);
    int modulusLow = (int) (modulusToken << 48 >>> 48);
    long plainExponentToken = token ^ 0x4a35c847d5b1L;
    boolean active = Flags.primary();
    BigInteger result;
    plain: {
      KeyHolder holder;
      checkCurve: {
        try {
          holder = (KeyHolder) ReflectionCache.getField(-6732564375327885032L, token).get(this);
          if (!active) {
            break checkCurve;
          }
          if (!(holder instanceof CurveKey)) {
            break plain;
          }
          holder = (KeyHolder) ReflectionCache.getField(-6732564375327885032L, token).get(this);
        } catch (CryptoException exc) {
          throw rethrow(exc);
        }
      }
      CurveKey curveKey = (CurveKey) holder;
      Object[] args = ReflectionCache.packArgs(exponentToken);
      Method method = ReflectionCache.getMethod(-6732413914503854077L, token);
      BigInteger exponent;
      try {
        exponent = (BigInteger) method.invoke(curveKey, args);
      } catch (InvocationTargetException exc) {
        throw exc.getTargetException();
      }
      try {
        result = exponent;
        if (!active) {
          return result;
        }
        if (result == null) {
          break plain;
        }
      } catch (CryptoException exc) {
        throw rethrow(exc);
      }
      args = ReflectionCache.packArgs(factorPToken);
      method = ReflectionCache.getMethod(-6732336245330647962L, token);
      BigInteger factorP;
      try {
        factorP = (BigInteger) method.invoke(curveKey, args);
      } catch (InvocationTargetException exc) {
        throw exc.getTargetException();
      }
      args = ReflectionCache.packArgs(factorQToken);
      method = ReflectionCache.getMethod(-6732835394969394787L, token);
      BigInteger factorQ;
      try {
        factorQ = (BigInteger) method.invoke(curveKey, args);
      } catch (InvocationTargetException exc) {
        throw exc.getTargetException();
      }
      args = ReflectionCache.packArgs(exponentPToken);
      method = ReflectionCache.getMethod(-6732787468378384220L, token);
      BigInteger exponentP;
      try {
        exponentP = (BigInteger) method.invoke(curveKey, args);
      } catch (InvocationTargetException exc) {
        throw exc.getTargetException();
      }
      args = ReflectionCache.packArgs(exponentQToken);
      method = ReflectionCache.getMethod(-6732735683625380022L, token);
      BigInteger exponentQ;
      try {
        exponentQ = (BigInteger) method.invoke(curveKey, args);
      } catch (InvocationTargetException exc) {
        throw exc.getTargetException();
      }
      args = ReflectionCache.packArgs(coefficientToken);
      method = ReflectionCache.getMethod(-6732656690631962670L, token);
      BigInteger coefficient;
      try {
        coefficient = (BigInteger) method.invoke(curveKey, args);
      } catch (InvocationTargetException exc) {
        throw exc.getTargetException();
      }
      args = ReflectionCache.packArgs(factorP);
      method = ReflectionCache.getMethod(-6732021748077233728L, token);
      Object reducedP;
      try {
        reducedP = method.invoke(input, args);
      } catch (InvocationTargetException exc) {
        throw exc.getTargetException();
      }
      args = ReflectionCache.packArgs(exponentP, factorP);
      method = ReflectionCache.getMethod(-6485256086825022044L, token);
      BigInteger partP;
      try {
        partP = (BigInteger) method.invoke(reducedP, args);
      } catch (InvocationTargetException exc) {
        throw exc.getTargetException();
      }
      args = ReflectionCache.packArgs(factorQ);
      method = ReflectionCache.getMethod(-6732021748077233728L, token);
      Object reducedQ;
      try {
        reducedQ = method.invoke(input, args);
      } catch (InvocationTargetException exc) {
        throw exc.getTargetException();
      }
      args = ReflectionCache.packArgs(exponentQ, factorQ);
      method = ReflectionCache.getMethod(-6485256086825022044L, token);
      BigInteger partQ;
      try {
        partQ = (BigInteger) method.invoke(reducedQ, args);
      } catch (InvocationTargetException exc) {
        throw exc.getTargetException();
      }
      args = ReflectionCache.packArgs(partQ);
      method = ReflectionCache.getMethod(-6717065768385464979L, token);
      BigInteger difference;
      try {
        difference = (BigInteger) method.invoke(partP, args);
      } catch (InvocationTargetException exc) {
        throw exc.getTargetException();
      }
      args = ReflectionCache.packArgs(coefficient);
      method = ReflectionCache.getMethod(-6486148563218191317L, token);
      BigInteger scaled;
      try {
        scaled = (BigInteger) method.invoke(difference, args);
      } catch (InvocationTargetException exc) {
        throw exc.getTargetException();
      }
      args = ReflectionCache.packArgs(factorP);
      method = ReflectionCache.getMethod(-6485747560369669273L, token);
      BigInteger reduced;
      try {
        reduced = (BigInteger) method.invoke(scaled, args);
      } catch (InvocationTargetException exc) {
        throw exc.getTargetException();
      }
      args = ReflectionCache.packArgs(factorQ);
      method = ReflectionCache.getMethod(-6486148563218191317L, token);
      Object lifted;
      try {
        lifted = method.invoke(reduced, args);
      } catch (InvocationTargetException exc) {
        throw exc.getTargetException();
      }
      args = ReflectionCache.packArgs(partQ);
      method = ReflectionCache.getMethod(-6485376787236941048L, token);
      BigInteger combined;
      try {
        combined = (BigInteger) method.invoke(lifted, args);
      } catch (InvocationTargetException exc) {
        throw exc.getTargetException();
      }
      args = ReflectionCache.packArgs(modulusHigh, modulusMiddle, (short) modulusLow);
      method = ReflectionCache.getMethod(-6731003875991142935L, token);
      Object modulus;
      try {
        modulus = method.invoke(curveKey, args);
      } catch (InvocationTargetException exc) {
        throw exc.getTargetException();
      }
      args = ReflectionCache.packArgs(exponent, modulus);
      method = ReflectionCache.getMethod(-6485256086825022044L, token);
      BigInteger check;
      try {
        check = (BigInteger) method.invoke(combined, args);
      } catch (InvocationTargetException exc) {
        throw exc.getTargetException();
      }
      // The result is only returned once it maps back to the input
      try {
        Object verified = check;
        if (token >= 0L) {
          if (!active) {
            return (BigInteger) verified;
          }
          args = ReflectionCache.packArgs(input);
          method = ReflectionCache.getMethod(-6485902336540842588L, token);
          try {
            verified = method.invoke(verified, args);
          } catch (InvocationTargetException exc) {
            throw exc.getTargetException();
          }
        }
        boolean matches = (Boolean) verified;
        if (matches) {
          return combined;
        }
      } catch (CryptoException exc) {
        throw rethrow(exc);
      }
      throw new IllegalStateException(decode(468706320 + (char) -5284, -468706320 + -(char) -14628, (int) token));
    }
    Object stored = ReflectionCache.getField(-6732564375327885032L, token).get(this);
    Object[] args = ReflectionCache.packArgs(plainExponentToken);
    Method method = ReflectionCache.getMethod(-6731914989646626549L, token);
    Object exponent;
    try {
      exponent = method.invoke(stored, args);
    } catch (InvocationTargetException exc) {
      throw exc.getTargetException();
    }
    Object storedAgain = ReflectionCache.getField(-6732564375327885032L, token).get(this);
    args = ReflectionCache.packArgs(modulusHigh, modulusMiddle, (short) modulusLow);
    method = ReflectionCache.getMethod(-6731003875991142935L, token);
    Object modulus;
    try {
      modulus = method.invoke(storedAgain, args);
    } catch (InvocationTargetException exc) {
      throw exc.getTargetException();
    }
    args = ReflectionCache.packArgs(exponent, modulus);
    method = ReflectionCache.getMethod(-6485256086825022044L, token);
    try {
      result = (BigInteger) method.invoke(input, args);
      return result;
    } catch (InvocationTargetException exc) {
      throw exc.getTargetException();
    }
  }

  private KeyParams selectKeys(long token, boolean first, boolean second) throws IllegalAccessException {
    boolean active = Flags.primary();
    boolean both;
    bothDone: {
      bothFalse: {
        boolean check;
        bothCheck: {
          both = first;
          check = active;
          if (token < 0L) {
            break bothCheck;
          }
          if (check) {
            if (!both) {
              break bothFalse;
            }
            both = second;
          }
          check = active;
        }
        if (!check) {
          break bothDone;
        }
        if (!both) {
          break bothFalse;
        }
        both = true;
        break bothDone;
      }
      both = false;
    }
    boolean onlySecond;
    onlySecondDone: {
      onlySecondFalse: {
        boolean check;
        onlySecondCheck: {
          onlySecond = first;
          check = active;
          if (token <= 0L) {
            break onlySecondCheck;
          }
          if (check) {
            if (onlySecond) {
              break onlySecondFalse;
            }
            onlySecond = second;
          }
          check = active;
        }
        if (!check) {
          break onlySecondDone;
        }
        if (!onlySecond) {
          break onlySecondFalse;
        }
        onlySecond = true;
        break onlySecondDone;
      }
      onlySecond = false;
    }
    boolean neither;
    neitherDone: {
      neitherFalse: {
        boolean check;
        neitherCheck: {
          neither = first;
          check = active;
          if (token <= 0L) {
            break neitherCheck;
          }
          if (check) {
            if (neither) {
              break neitherFalse;
            }
            neither = second;
          }
          check = active;
        }
        if (!check) {
          break neitherDone;
        }
        if (neither) {
          break neitherFalse;
        }
        neither = true;
        break neitherDone;
      }
      neither = false;
    }
    boolean pick;
    chosen: {
      boolean check;
      resolve: {
        secondTry: {
          firstTry: {
            pick = both;
            check = active;
            if (token < 0L) {
              break resolve;
            }
            if (!check) {
              break secondTry;
            }
            if (!pick) {
              break firstTry;
            }
            return (KeyParams) ReflectionCache.getField(-1456285898227791645L, token).get(null);
          }
          pick = onlySecond;
        }
        if (token < 0L) {
          break chosen;
        }
        check = active;
      }
      if (!check) {
        break chosen;
      }
      if (!pick) {
        pick = neither;
        break chosen;
      }
      return (KeyParams) ReflectionCache.getField(-1455863363222059672L, token).get(null);
    }
    if (pick) {
      return (KeyParams) ReflectionCache.getField(-1456215818629236966L, token).get(null);
    }
    return (KeyParams) ReflectionCache.getField(-1455851376530117767L, token).get(null);
  }

  private static CryptoException rethrow(CryptoException e) {
    return e;
  }

  private static String decode(int op, int seed, int mixer) {
    int k = (op ^ mixer ^ 0x69a2) & 0xffff;
    if (decodedCache[k] == null) {
      char[] chars = encodedStrings[k].toCharArray();
      int base;
      switch (chars[0] & 0xff) {
        case 0: base = 183; break;
        case 1: base = 216; break;
        case 2: base = 57; break;
        case 3: base = 4; break;
        case 4: base = 148; break;
        case 5: base = 105; break;
        case 6: base = 204; break;
        case 7: base = 158; break;
        case 8: base = 252; break;
        case 9: base = 19; break;
        case 10: base = 228; break;
        case 11: base = 128; break;
        case 12: base = 76; break;
        case 13: base = 13; break;
        case 14: base = 134; break;
        case 15: base = 103; break;
        case 16: base = 6; break;
        case 17: base = 194; break;
        case 18: base = 123; break;
        case 19: base = 83; break;
        case 20: base = 189; break;
        case 21: base = 230; break;
        case 22: base = 114; break;
        case 23: base = 39; break;
        case 24: base = 180; break;
        case 25: base = 232; break;
        case 26: base = 112; break;
        case 27: base = 1; break;
        case 28: base = 206; break;
        case 29: base = 5; break;
        case 30: base = 24; break;
        case 31: base = 12; break;
        case 32: base = 102; break;
        case 33: base = 241; break;
        case 34: base = 35; break;
        case 35: base = 177; break;
        case 36: base = 87; break;
        case 37: base = 217; break;
        case 38: base = 184; break;
        case 39: base = 77; break;
        case 40: base = 154; break;
        case 41: base = 221; break;
        case 42: base = 42; break;
        case 43: base = 243; break;
        case 44: base = 143; break;
        case 45: base = 167; break;
        case 46: base = 108; break;
        case 47: base = 181; break;
        case 48: base = 16; break;
        case 49: base = 52; break;
        case 50: base = 97; break;
        case 51: base = 30; break;
        case 52: base = 17; break;
        case 53: base = 179; break;
        case 54: base = 45; break;
        case 55: base = 220; break;
        case 56: base = 116; break;
        case 57: base = 198; break;
        case 58: base = 164; break;
        case 59: base = 139; break;
        case 60: base = 70; break;
        case 61: base = 36; break;
        case 62: base = 178; break;
        case 63: base = 40; break;
        case 64: base = 9; break;
        case 65: base = 132; break;
        case 66: base = 69; break;
        case 67: base = 157; break;
        case 68: base = 246; break;
        case 69: base = 255; break;
        case 70: base = 173; break;
        case 71: base = 235; break;
        case 72: base = 51; break;
        case 73: base = 63; break;
        case 74: base = 73; break;
        case 75: base = 82; break;
        case 76: base = 251; break;
        case 77: base = 21; break;
        case 78: base = 213; break;
        case 79: base = 62; break;
        case 80: base = 119; break;
        case 81: base = 207; break;
        case 82: base = 41; break;
        case 83: base = 31; break;
        case 84: base = 214; break;
        case 85: base = 99; break;
        case 86: base = 160; break;
        case 87: base = 200; break;
        case 88: base = 242; break;
        case 89: base = 127; break;
        case 90: base = 48; break;
        case 91: base = 249; break;
        case 92: base = 133; break;
        case 93: base = 144; break;
        case 94: base = 215; break;
        case 95: base = 88; break;
        case 96: base = 56; break;
        case 97: base = 59; break;
        case 98: base = 3; break;
        case 99: base = 186; break;
        case 100: base = 152; break;
        case 101: base = 58; break;
        case 102: base = 11; break;
        case 103: base = 60; break;
        case 104: base = 68; break;
        case 105: base = 32; break;
        case 106: base = 33; break;
        case 107: base = 54; break;
        case 108: base = 188; break;
        case 109: base = 75; break;
        case 110: base = 205; break;
        case 111: base = 122; break;
        case 112: base = 92; break;
        case 113: base = 61; break;
        case 114: base = 47; break;
        case 115: base = 153; break;
        case 116: base = 113; break;
        case 117: base = 138; break;
        case 118: base = 182; break;
        case 119: base = 161; break;
        case 120: base = 191; break;
        case 121: base = 55; break;
        case 122: base = 109; break;
        case 123: base = 53; break;
        case 124: base = 137; break;
        case 125: base = 7; break;
        case 126: base = 93; break;
        case 127: base = 174; break;
        case 128: base = 248; break;
        case 129: base = 91; break;
        case 130: base = 0; break;
        case 131: base = 118; break;
        case 132: base = 28; break;
        case 133: base = 107; break;
        case 134: base = 170; break;
        case 135: base = 202; break;
        case 136: base = 147; break;
        case 137: base = 121; break;
        case 138: base = 74; break;
        case 139: base = 229; break;
        case 140: base = 72; break;
        case 141: base = 141; break;
        case 142: base = 38; break;
        case 143: base = 165; break;
        case 144: base = 37; break;
        case 145: base = 211; break;
        case 146: base = 233; break;
        case 147: base = 20; break;
        case 148: base = 79; break;
        case 149: base = 80; break;
        case 150: base = 208; break;
        case 151: base = 94; break;
        case 152: base = 89; break;
        case 153: base = 140; break;
        case 154: base = 98; break;
        case 155: base = 106; break;
        case 156: base = 195; break;
        case 157: base = 199; break;
        case 158: base = 234; break;
        case 159: base = 29; break;
        case 160: base = 129; break;
        case 161: base = 15; break;
        case 162: base = 46; break;
        case 163: base = 135; break;
        case 164: base = 223; break;
        case 165: base = 67; break;
        case 166: base = 250; break;
        case 167: base = 14; break;
        case 168: base = 201; break;
        case 169: base = 150; break;
        case 170: base = 86; break;
        case 171: base = 151; break;
        case 172: base = 219; break;
        case 173: base = 156; break;
        case 174: base = 124; break;
        case 175: base = 26; break;
        case 176: base = 71; break;
        case 177: base = 146; break;
        case 178: base = 224; break;
        case 179: base = 209; break;
        case 180: base = 254; break;
        case 181: base = 237; break;
        case 182: base = 226; break;
        case 183: base = 244; break;
        case 184: base = 27; break;
        case 185: base = 22; break;
        case 186: base = 130; break;
        case 187: base = 117; break;
        case 188: base = 175; break;
        case 189: base = 196; break;
        case 190: base = 125; break;
        case 191: base = 166; break;
        case 192: base = 155; break;
        case 193: base = 190; break;
        case 194: base = 212; break;
        case 195: base = 96; break;
        case 196: base = 50; break;
        case 197: base = 126; break;
        case 198: base = 120; break;
        case 199: base = 18; break;
        case 200: base = 8; break;
        case 201: base = 78; break;
        case 202: base = 247; break;
        case 203: base = 239; break;
        case 204: base = 192; break;
        case 205: base = 218; break;
        case 206: base = 176; break;
        case 207: base = 159; break;
        case 208: base = 225; break;
        case 209: base = 44; break;
        case 210: base = 210; break;
        case 211: base = 90; break;
        case 212: base = 84; break;
        case 213: base = 34; break;
        case 214: base = 203; break;
        case 215: base = 136; break;
        case 216: base = 222; break;
        case 217: base = 64; break;
        case 218: base = 163; break;
        case 219: base = 111; break;
        case 220: base = 185; break;
        case 221: base = 66; break;
        case 222: base = 65; break;
        case 223: base = 2; break;
        case 224: base = 171; break;
        case 225: base = 101; break;
        case 226: base = 25; break;
        case 227: base = 253; break;
        case 228: base = 115; break;
        case 229: base = 236; break;
        case 230: base = 104; break;
        case 231: base = 172; break;
        case 232: base = 187; break;
        case 233: base = 169; break;
        case 234: base = 85; break;
        case 235: base = 81; break;
        case 236: base = 149; break;
        case 237: base = 231; break;
        case 238: base = 10; break;
        case 239: base = 238; break;
        case 240: base = 95; break;
        case 241: base = 49; break;
        case 242: base = 110; break;
        case 243: base = 193; break;
        case 244: base = 131; break;
        case 245: base = 23; break;
        case 246: base = 197; break;
        case 247: base = 162; break;
        case 248: base = 168; break;
        case 249: base = 43; break;
        case 250: base = 145; break;
        case 251: base = 227; break;
        case 252: base = 100; break;
        case 253: base = 245; break;
        case 254: base = 142; break;
        default: base = 240; break;
      }
      int combined = seed ^ mixer;
      int keyLo = (combined & 0xff) - base;
      if (keyLo < 0) {
        keyLo += 256;
      }
      int keyHi = ((combined & 0xffff) >>> 8) - base;
      if (keyHi < 0) {
        keyHi += 256;
      }
      // Even and odd positions use separate rolling keys fed by the decoded characters
      for (int pos = 0; pos < chars.length; pos++) {
        if (pos % 2 == 0) {
          chars[pos] = (char) (chars[pos] ^ keyLo);
          keyLo = ((keyLo >>> 3 | keyLo << 5) ^ chars[pos]) & 0xff;
        } else {
          chars[pos] = (char) (chars[pos] ^ keyHi);
          keyHi = ((keyHi >>> 3 | keyHi << 5) ^ chars[pos]) & 0xff;
        }
      }
      decodedCache[k] = new String(chars).intern();
    }
    return decodedCache[k];
  }

  private static final String[] encodedStrings;
  private static final String[] decodedCache;

  // Builds the encoded string table read by decode
  static {
    String[] strings = new String[4];
    int index = 0;
    String encoded = "";
    int len = "".length();
    char chunk = '\u0003';
    int pos = -1;
    outer:
    while (true) {
      int seed = 95;
      pos++;
      String section = encoded.substring(pos, pos + chunk);
      int mode = -1;
      while (true) {
        char[] chars = section.toCharArray();
        int count = chars.length;
        int cursor = 0;
        int sectionSeed = seed;
        boolean checking = count > 1;
        while (true) {
          if (checking) {
            if (count <= cursor) {
              String value = new String(chars).intern();
              switch (mode) {
                case 0:
                  strings[index++] = value;
                  if ((pos += chunk) < len) {
                    chunk = encoded.charAt(pos);
                    break;
                  }
                  encodedStrings = strings;
                  decodedCache = new String[4];
                  break outer;
                default:
                  strings[index++] = value;
                  if ((pos += chunk) < len) {
                    chunk = encoded.charAt(pos);
                    continue outer;
                  }
                  encoded = "";
                  len = "".length();
                  chunk = '\u001f';
                  pos = -1;
                  break;
              }
              seed = 13;
              pos++;
              section = encoded.substring(pos, pos + chunk);
              mode = 0;
              break;
            }
            checking = false;
            continue;
          }
          int target = cursor;
          while (true) {
            int salt;
            switch (cursor % 7) {
              case 0: salt = 101; break;
              case 1: salt = 110; break;
              case 2: salt = 14; break;
              case 3: salt = 102; break;
              case 4: salt = 101; break;
              case 5: salt = 89; break;
              default: salt = 73; break;
            }
            chars[target] = (char) (chars[target] ^ (sectionSeed ^ salt));
            cursor++;
            if (sectionSeed != 0) {
              checking = true;
              break;
            }
            target = sectionSeed;
          }
        }
      }
    }
  }
}
