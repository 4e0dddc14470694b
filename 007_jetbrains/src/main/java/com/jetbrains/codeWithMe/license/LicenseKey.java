package com.jetbrains.codeWithMe.license;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Predicate;

import com.jetbrains.codeWithMe.model.ReflectionCache;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings({"unused", "unchecked", "rawtypes"})
public class LicenseKey {
  private static final String EMPTY = "";

  private static final CertificateChainValidator defaultCodec;
  private static final CertificateChainValidator fallbackCodec;

  private static final Function<Map<String, JsonElement>, String> pathReader;
  private static final Function<Map<String, JsonElement>, String> nameReader;
  private static final Function<Map<String, JsonElement>, String> titleReader;
  private static final Function<Map<String, JsonElement>, String> roleReader;
  private static final Function<Map<String, JsonElement>, String> ownerReader;
  private static final Function<Map<String, JsonElement>, Boolean> enabledReader;
  private static final Function<Map<String, JsonElement>, String> hostReader;
  private static final Function<Map<String, JsonElement>, String> portReader;
  private static final Function<Map<String, JsonElement>, Integer> countReader;
  private static final Function<Map<String, JsonElement>, Boolean> activeReader;
  private static final Function<Map<String, JsonElement>, Iterable<Map<String, JsonElement>>> itemsReader;
  private static final Function<Map<String, JsonElement>, String> codeReader;
  private static final Function<Map<String, JsonElement>, LocalDate> startDateReader;
  private static final Function<Map<String, JsonElement>, LocalDate> endDateReader;
  private static final Function<Map<String, JsonElement>, Boolean> flagReader;
  private static final Function<Map<String, JsonElement>, Map<String, JsonElement>> objectReader;
  private static final Function<Map<String, JsonElement>, String> textReader;
  private static final Function<Map<String, JsonElement>, String> kindReader;
  private static final Function<Map<String, JsonElement>, String> versionReader;

  private final String source;
  private final Map<String, JsonElement> json;

  public LicenseKey(String source) throws Exception {
    this(source, false);
  }

  public LicenseKey(String source, boolean secureMode) throws Exception {
    try {
      long lookup = 68946215749089L;
      String flag = JsonDecoder.state();
      this.source = source;

      String[] tokens = source.split("");
      if (tokens.length != 4) {
        throw new DecodeException(decodeString(-894290610 - -(char) -29043, 894290610 - 28991, (int) lookup));
      }

      Object[] args = ReflectionCache.packArgs(tokens[1], tokens[2], tokens[3], secureMode);
      Method method = ReflectionCache.getMethod(-4118528094647557930L, lookup);
      String payload;
      try {
        payload = (String) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      JsonElement element = Json.Default.parseToJsonElement(payload);
      boolean valid = element instanceof JsonObject;
      if (flag == null) {
        if (!valid) {
          throw new DecodeException(decodeString(-894290610 - -(char) -29044, 894290610 - 25460, (int) lookup));
        }

        this.json = (JsonObject) element;
        args = ReflectionCache.packArgs();
        method = ReflectionCache.getMethod(-4118430179379329347L, lookup);
        String version;
        try {
          version = (String) method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        valid = tokens[0].equals(version);
      } else {
        this.json = null;
      }

      if (!valid) {
        throw new DecodeException(decodeString(-894290610 - -(char) -29045, 894290610 - 20096, (int) lookup));
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public static LicenseKey findWithKey(String encoded, Iterable<String> allowedKeys) {
    try {
      long lookup = 37590751824642L;
      String flag = JsonDecoder.state();
      try {
        if (encoded != null) {
          Object[] args = ReflectionCache.packArgs(allowedKeys, new HashSet<>());
          Method method = ReflectionCache.getMethod(-4018420321981944336L, lookup);
          Object result;
          try {
            result = method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          HashSet<?> allowed = (HashSet<?>) result;

          if (!allowed.isEmpty()) {
            LicenseKey candidate = new LicenseKey(encoded);
            args = ReflectionCache.packArgs();
            method = ReflectionCache.getMethod(-4018367124135524066L, lookup);
            Iterable<?> keys;
            try {
              keys = (Iterable<?>) method.invoke(candidate, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }

            Iterator<?> iterator = keys.iterator();
            while (iterator.hasNext()) {
              String bucket = (String) iterator.next();
              if (flag != null) {
                return null;
              }
              if (allowed.contains(bucket)) {
                return candidate;
              }
            }
          }
        }

        return null;
      } catch (Exception ex) {
        return null;
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public String getSource() {
    try {
      return (String) ReflectionCache.getField(561824565467280004L, 13239748986102L).get(this);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Nullable
  public String getLabel() {
    try {
      long lookup = 41349421328605L;
      return (String) ((Function) ReflectionCache.getField(-1448101468548654364L, lookup).get(null))
        .apply((Map) ReflectionCache.getField(-1448002062281710119L, lookup).get(this));
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Nullable
  public String getName() {
    try {
      long lookup = 91247541382028L;
      return (String) ((Function) ReflectionCache.getField(7545391660777082056L, lookup).get(null))
        .apply((Map) ReflectionCache.getField(7545463062521833096L, lookup).get(this));
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Nullable
  public String getPath() {
    try {
      long lookup = 43991222479690L;
      return (String) ((Function) ReflectionCache.getField(7525842813522044714L, lookup).get(null))
        .apply((Map) ReflectionCache.getField(7525695650421007950L, lookup).get(this));
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Nullable
  public String getType() {
    try {
      long lookup = 105773189082143L;
      return (String) ((Function) ReflectionCache.getField(-5826492734444996142L, lookup).get(null))
        .apply((Map) ReflectionCache.getField(-5825990630716268261L, lookup).get(this));
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Nullable
  public String getKind() {
    try {
      long lookup = 31874204740591L;
      return (String) ((Function) ReflectionCache.getField(-6281192079970871755L, lookup).get(null))
        .apply((Map) ReflectionCache.getField(-6280955028557715733L, lookup).get(this));
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public boolean isEnabled() {
    try {
      long lookup = 6069666068952L;
      return Boolean.TRUE.equals(((Function) ReflectionCache.getField(4243500151720046465L, lookup).get(null))
        .apply((Map) ReflectionCache.getField(4243105349247284444L, lookup).get(this)));
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public boolean isReady() {
    try {
      long lookup = 112173691325076L;
      return Boolean.TRUE.equals(((Function) ReflectionCache.getField(5307587396618080155L, lookup).get(null))
        .apply((Map) ReflectionCache.getField(5309438664785119120L, lookup).get(this)));
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Nullable
  public String getVersion() {
    try {
      long lookup = 115301919099010L;
      return (String) ((Function) ReflectionCache.getField(846171033043336764L, lookup).get(null))
        .apply((Map) ReflectionCache.getField(844676226182645126L, lookup).get(this));
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Nullable
  public String getToken() {
    try {
      long lookup = 140246130404821L;
      return (String) ((Function) ReflectionCache.getField(-5842896423527430898L, lookup).get(null))
        .apply((Map) ReflectionCache.getField(-5841182060576562991L, lookup).get(this));
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public int getPort() {
    try {
      long lookup = 76417687661493L;
      String flag = JsonDecoder.state();
      Integer port = (Integer) ((Function) ReflectionCache.getField(-6302361910269960480L, lookup).get(null))
        .apply((Map) ReflectionCache.getField(-6300595454801664335L, lookup).get(this));
      if (flag == null && port == null) {
        return 0;
      }
      return port;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @NotNull
  public Iterable<String> getKeys() {
    try {
      long lookup = 137526865161212L;
      Object[] args = ReflectionCache.packArgs(
        (Iterable) ((Function) ReflectionCache.getField(-1674964425518497528L, lookup).get(null))
          .apply((Map) ReflectionCache.getField(-1673384933708896520L, lookup).get(this)),
        ReflectionCache.getField(-1675025893874047926L, lookup).get(null)
      );
      Method method = ReflectionCache.getMethod(-1674828269859254778L, lookup);
      Object mapped;
      try {
        mapped = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      args = ReflectionCache.packArgs(mapped, (Predicate<String>) Objects::nonNull);
      method = ReflectionCache.getMethod(-1674855600565486125L, lookup);
      try {
        return (Iterable) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Nullable
  public LocalDate getStartDate(String key) {
    try {
      long lookup = 94826592405545L;
      Function reader = (Function) ReflectionCache.getField(799202974419283536L, lookup).get(null);
      Object[] args = ReflectionCache.packArgs(key);
      Method method = ReflectionCache.getMethod(799140751055363157L, lookup);
      Map entry;
      try {
        entry = (Map) method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (LocalDate) reader.apply(entry);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Nullable
  public LocalDate getEndDate(String key) {
    try {
      long lookup = 40158933374062L;
      Function reader = (Function) ReflectionCache.getField(6291703862969421882L, lookup).get(null);
      Object[] args = ReflectionCache.packArgs(key);
      Method method = ReflectionCache.getMethod(6291648525191069714L, lookup);
      Map entry;
      try {
        entry = (Map) method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (LocalDate) reader.apply(entry);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public boolean hasValue(String key) {
    try {
      long lookup = 94696123577996L;
      Boolean expected = Boolean.TRUE;
      Function reader = (Function) ReflectionCache.getField(-5354072350232133286L, lookup).get(null);
      Object[] args = ReflectionCache.packArgs(key);
      Method method = ReflectionCache.getMethod(-5354183635871980816L, lookup);
      Map entry;
      try {
        entry = (Map) method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return expected.equals(reader.apply(entry));
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public boolean isExpired(String key) {
    try {
      long lookup = 115679184823661L;
      String flag = JsonDecoder.state();
      Object[] args = ReflectionCache.packArgs(key);
      Method method = ReflectionCache.getMethod(2761587608182239505L, lookup);
      Map entry;
      try {
        entry = (Map) method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object value;
      if (flag != null) {
        value = entry;
      } else {
        if (entry.isEmpty()) {
          return true;
        }
        value = ((Function) ReflectionCache.getField(2761782888410358073L, lookup).get(null)).apply(entry);
      }

      LocalDate end = (LocalDate) value;
      LocalDate now;
      if (flag != null) {
        now = end;
      } else {
        if (end == null) {
          return false;
        }
        now = LocalDate.now();
      }

      boolean expired = end.isBefore(now);
      if (flag != null) {
        return expired;
      }
      if (!expired) {
        return false;
      }

      // still valid while inside the tolerance days after the end date
      args = ReflectionCache.packArgs();
      method = ReflectionCache.getMethod(2761399413657772043L, lookup);
      int tolerance;
      try {
        tolerance = (Integer) method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return end.plusDays(1 + tolerance).isBefore(now);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public int getIntValue(String key) {
    try {
      long lookup = 2464498971474L;
      String flag = JsonDecoder.state();
      try {
        Object[] args = ReflectionCache.packArgs(key, decodeString(-812240790 - 15103, 812240790 + 17585, (int) lookup));
        Method method = ReflectionCache.getMethod(-1147672682979162689L, lookup);
        String raw;
        try {
          raw = (String) method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (flag == null && raw == null) {
          return -1;
        }
        return Integer.parseInt(raw);
      } catch (NumberFormatException ex) {
        return -1;
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Nullable
  public Boolean getBooleanValue(String key) {
    try {
      long lookup = 85963593360306L;
      Object[] args = ReflectionCache.packArgs(key);
      Method method = ReflectionCache.getMethod(2345256476888053710L, lookup);
      Map entry;
      try {
        entry = (Map) method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      String flag = JsonDecoder.state();
      Map nested = (Map) ((Function) ReflectionCache.getField(2345563663013561048L, lookup).get(null)).apply(entry);
      String raw = (String) ((Function) ReflectionCache.getField(2345800021698638553L, lookup).get(null)).apply(nested);
      if (flag == null && raw == null) {
        return null;
      }
      return Boolean.parseBoolean(raw);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Nullable
  public String getStringValue(String key) {
    try {
      long lookup = 90002477934286L;
      Object[] args = ReflectionCache.packArgs(key);
      Method method = ReflectionCache.getMethod(-1877972858138561870L, lookup);
      Map entry;
      try {
        entry = (Map) method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Map nested = (Map) ((Function) ReflectionCache.getField(-1877717040920852572L, lookup).get(null)).apply(entry);
      return (String) ((Function) ReflectionCache.getField(-1877556480970404225L, lookup).get(null)).apply(nested);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Nullable
  public String findValue(String key, String valueKey) {
    try {
      long lookup = 138857004573789L;
      String flag = JsonDecoder.state();
      String readerKey = decodeString(711841170 + (char) -13103, -711841170 + -(char) -13306, (int) lookup);
      Function reader;
      if (flag == null && readerKey.equals(valueKey)) {
        reader = (Function) ReflectionCache.getField(-6404875006133431396L, lookup).get(null);
      } else {
        if (flag == null) {
          readerKey = valueKey;
        }
        Object[] args = ReflectionCache.packArgs(readerKey);
        Method method = ReflectionCache.getMethod(-6404933946413923886L, lookup);
        try {
          reader = (Function) method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      Function entryReader = (Function) ReflectionCache.getField(-6385490891278105289L, lookup).get(null);
      Object[] args = ReflectionCache.packArgs(key);
      Method method = ReflectionCache.getMethod(-6385200250469732319L, lookup);
      Map entry;
      try {
        entry = (Map) method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (String) reader.apply((Map) entryReader.apply(entry));
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @NotNull
  private Map<String, JsonElement> findEntry(String key) {
    try {
      long lookup = 106783333286572L;
      String flag = JsonDecoder.state();
      Iterator iterator = ((Iterable) ((Function) ReflectionCache.getField(112951389312395352L, lookup).get(null))
        .apply((Map) ReflectionCache.getField(114539763374854056L, lookup).get(this))).iterator();

      while (iterator.hasNext()) {
        Map candidate = (Map) iterator.next();
        if (flag != null) {
          return candidate;
        }
        if (key.equals(((Function) ReflectionCache.getField(112872397255314714L, lookup).get(null)).apply(candidate))) {
          return candidate;
        }
      }

      return Collections.emptyMap();
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private static String decrypt(String payload, String signature, String certificate, boolean secureMode) throws Exception {
    try {
      long lookup = 140260915518969L;
      String flag = JsonDecoder.state();
      SignatureVerifier verifier = new SignatureVerifier();

      CertificateChainValidator validator;
      if (secureMode) {
        validator = (CertificateChainValidator) ReflectionCache.getField(-7003422748405943936L, lookup).get(null);
        if (flag != null) {
          validator = (CertificateChainValidator) ReflectionCache.getField(-7003489881884775978L, lookup).get(null);
        }
      } else {
        validator = (CertificateChainValidator) ReflectionCache.getField(-7003489881884775978L, lookup).get(null);
      }

      Object[] args = ReflectionCache.packArgs(certificate);
      Method method = ReflectionCache.getMethod(-7007238873945959292L, lookup);
      byte[] certificateBytes;
      try {
        certificateBytes = (byte[]) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      args = ReflectionCache.packArgs(certificateBytes, Collections.emptySet(), false);
      method = ReflectionCache.getMethod(-6976870638097613555L, lookup);
      JsonDecoder decoder;
      try {
        decoder = (JsonDecoder) method.invoke(validator, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      args = ReflectionCache.packArgs();
      method = ReflectionCache.getMethod(-6976691646036174769L, lookup);
      Object certificateData;
      try {
        certificateData = method.invoke(decoder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      args = ReflectionCache.packArgs();
      method = ReflectionCache.getMethod(-6990944667167009489L, lookup);
      Object verificationKey;
      try {
        verificationKey = method.invoke(certificateData, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      args = ReflectionCache.packArgs(verificationKey);
      method = ReflectionCache.getMethod(-7007308442195877403L, lookup);
      try {
        method.invoke(verifier, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      args = ReflectionCache.packArgs(payload);
      method = ReflectionCache.getMethod(-7007238873945959292L, lookup);
      byte[] message;
      try {
        message = (byte[]) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      try {
        args = ReflectionCache.packArgs(message, 0, message.length);
        method = ReflectionCache.getMethod(-7007099133274365669L, lookup);
        try {
          method.invoke(verifier, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        args = ReflectionCache.packArgs(signature);
        method = ReflectionCache.getMethod(-7007238873945959292L, lookup);
        byte[] signatureBytes;
        try {
          signatureBytes = (byte[]) method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        args = ReflectionCache.packArgs(signatureBytes);
        method = ReflectionCache.getMethod(-7007138097242307518L, lookup);
        boolean verified;
        try {
          verified = (Boolean) method.invoke(verifier, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        if (verified) {
          return new String(message, StandardCharsets.UTF_8);
        }
      } catch (Exception ex) {
        throw unwrap(ex);
      }

      throw new DecodeException(decodeString(168556020 - 23086, 168556020 - 14793, (int) lookup));
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private static Function<Map<String, JsonElement>, Integer> intReader(String key) {
    try {
      long lookup = 108939976263024L;
      Object[] args = ReflectionCache.packArgs(key, (Function<JsonElement, Integer>) element -> {
        String flag = JsonDecoder.state();
        if (flag == null && !(element instanceof JsonPrimitive)) {
          return null;
        }

        JsonPrimitive primitive = (JsonPrimitive) element;
        int value = primitive.isString() ? 1 : 0;
        if (flag == null) {
          if (value != 0) {
            return null;
          }
          try {
            value = Integer.parseInt(primitive.getContent());
          } catch (NumberFormatException ignored) {
            return null;
          }
        }

        return value;
      });
      Method method = ReflectionCache.getMethod(5057749580465187846L, lookup);
      try {
        return (Function) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private static Function<Map<String, JsonElement>, String> stringReader(String key) {
    try {
      long lookup = 16099135943201L;
      Object[] args = ReflectionCache.packArgs(key, (Function<JsonElement, String>) element -> {
        String flag = JsonDecoder.state();
        boolean matches = element instanceof JsonPrimitive;
        if (flag == null) {
          if (!matches) {
            return null;
          }
          matches = ((JsonPrimitive) element).isString();
        }

        if (!matches) {
          return null;
        }
        return ((JsonPrimitive) element).getContent();
      });
      Method method = ReflectionCache.getMethod(8170041832551684951L, lookup);
      try {
        return (Function) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private static Function<Map<String, JsonElement>, Boolean> booleanReader(String key) {
    try {
      long lookup = 135269658236472L;
      Object[] args = ReflectionCache.packArgs(key, (Function<JsonElement, Boolean>) element -> {
        String flag = JsonDecoder.state();
        if (flag == null && !(element instanceof JsonPrimitive)) {
          return null;
        }

        JsonPrimitive primitive = (JsonPrimitive) element;
        boolean value = primitive.isString();
        if (flag == null) {
          if (value) {
            return null;
          }
          value = Boolean.parseBoolean(primitive.getContent());
        }

        return value;
      });
      Method method = ReflectionCache.getMethod(-7676204831656509618L, lookup);
      try {
        return (Function) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private static Function<Map<String, JsonElement>, LocalDate> dateReader(String key) {
    try {
      long lookup = 107849374176064L;
      Object[] args = ReflectionCache.packArgs(key, (Function<JsonElement, LocalDate>) element -> {
        try {
          long innerLookup = 98990386942255L;
          String flag = JsonDecoder.state();
          boolean matches = element instanceof JsonPrimitive;
          if (flag == null) {
            if (!matches) {
              return null;
            }
            matches = ((JsonPrimitive) element).isString();
          }

          if (!matches) {
            return null;
          }

          Object[] innerArgs = ReflectionCache.packArgs(((JsonPrimitive) element).getContent());
          Method innerMethod = ReflectionCache.getMethod(-7895417934250879362L, innerLookup);
          try {
            return (LocalDate) innerMethod.invoke(null, innerArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw rethrow(t);
        }
      });
      Method method = ReflectionCache.getMethod(1153129795248683574L, lookup);
      try {
        return (Function) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Nullable
  public static LocalDate parseDate(@NotNull String value) {
    try {
      return LocalDate.parse(value);
    } catch (DateTimeParseException ex) {
      return null;
    }
  }

  private static Function<Map<String, JsonElement>, Iterable<Map<String, JsonElement>>> entriesReader(String key) {
    try {
      long lookup = 5656399140338L;
      Object[] args = ReflectionCache.packArgs(key, (Function<JsonElement, Iterable>) element -> {
        try {
          long innerLookup = 6749035143425L;
          String flag = JsonDecoder.state();
          if (flag == null && !(element instanceof JsonArray)) {
            return Collections.emptyList();
          }

          Object[] innerArgs = ReflectionCache.packArgs((JsonArray) element, (Function<JsonElement, JsonObject>) item -> {
            String itemFlag = JsonDecoder.state();
            if (itemFlag == null && !(item instanceof JsonObject)) {
              return null;
            }
            return (JsonObject) item;
          });
          Method innerMethod = ReflectionCache.getMethod(-6756336529948834565L, innerLookup);
          Object mapped;
          try {
            mapped = innerMethod.invoke(null, innerArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          innerArgs = ReflectionCache.packArgs(mapped, (Predicate<Map>) Objects::nonNull);
          innerMethod = ReflectionCache.getMethod(-6756300476202993874L, innerLookup);
          try {
            return (Iterable) innerMethod.invoke(null, innerArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw rethrow(t);
        }
      });
      Method method = ReflectionCache.getMethod(6247295610819263620L, lookup);
      try {
        return (Function) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private static <T> Function<Map<String, JsonElement>, T> keyedReader(String key, Function<JsonElement, T> mapper) {
    return entry -> mapper.apply(entry.get(key));
  }

  private static Exception unwrap(Exception ex) {
    return ex;
  }

  private static String decodeString(int indexKey, int charKey, int classKey) {
    int index = (indexKey ^ classKey ^ 0x63a) & 0xffff;
    if (cache[index] == null) {
      char[] chars = strings[index].toCharArray();
      int seed = switch (chars[0] & 0xff) {
        case 0 -> 11;
        case 1 -> 96;
        case 2 -> 176;
        case 3 -> 65;
        case 4 -> 91;
        case 5 -> 162;
        case 6 -> 42;
        case 7 -> 179;
        case 8 -> 206;
        case 9 -> 177;
        case 10 -> 76;
        case 11 -> 147;
        case 12 -> 222;
        case 13 -> 193;
        case 14 -> 249;
        case 15 -> 213;
        case 16 -> 80;
        case 17 -> 94;
        case 18 -> 4;
        case 19 -> 52;
        case 20 -> 141;
        case 21 -> 86;
        case 22 -> 145;
        case 23 -> 152;
        case 24 -> 187;
        case 25 -> 159;
        case 26 -> 77;
        case 27 -> 211;
        case 28 -> 114;
        case 29 -> 88;
        case 30 -> 217;
        case 31 -> 115;
        case 32 -> 240;
        case 33 -> 116;
        case 34 -> 248;
        case 35 -> 166;
        case 36 -> 196;
        case 37 -> 192;
        case 38 -> 9;
        case 39 -> 223;
        case 40 -> 21;
        case 41 -> 93;
        case 42 -> 254;
        case 43 -> 237;
        case 44 -> 182;
        case 45 -> 250;
        case 46 -> 143;
        case 47 -> 103;
        case 48 -> 144;
        case 49 -> 8;
        case 50 -> 169;
        case 51 -> 238;
        case 52 -> 54;
        case 53 -> 137;
        case 54 -> 100;
        case 55 -> 170;
        case 56 -> 39;
        case 57 -> 139;
        case 58 -> 66;
        case 59 -> 60;
        case 60 -> 125;
        case 61 -> 234;
        case 62 -> 207;
        case 63 -> 95;
        case 64 -> 153;
        case 65 -> 48;
        case 66 -> 24;
        case 67 -> 232;
        case 68 -> 246;
        case 69 -> 142;
        case 70 -> 44;
        case 71 -> 72;
        case 72 -> 149;
        case 73 -> 161;
        case 74 -> 82;
        case 75 -> 62;
        case 76 -> 244;
        case 77 -> 90;
        case 78 -> 111;
        case 79 -> 243;
        case 80 -> 37;
        case 81 -> 148;
        case 82 -> 58;
        case 83 -> 110;
        case 84 -> 47;
        case 85 -> 164;
        case 86 -> 31;
        case 87 -> 205;
        case 88 -> 134;
        case 89 -> 130;
        case 90 -> 231;
        case 91 -> 28;
        case 92 -> 156;
        case 93 -> 132;
        case 94 -> 101;
        case 95 -> 46;
        case 96 -> 126;
        case 97 -> 25;
        case 98 -> 199;
        case 99 -> 109;
        case 100 -> 221;
        case 101 -> 247;
        case 102 -> 184;
        case 103 -> 50;
        case 104 -> 117;
        case 105 -> 1;
        case 106 -> 226;
        case 107 -> 233;
        case 108 -> 228;
        case 109 -> 23;
        case 110 -> 136;
        case 111 -> 29;
        case 112 -> 158;
        case 113 -> 175;
        case 114 -> 5;
        case 115 -> 220;
        case 116 -> 17;
        case 117 -> 30;
        case 118 -> 181;
        case 119 -> 15;
        case 120 -> 41;
        case 121 -> 241;
        case 122 -> 59;
        case 123 -> 43;
        case 124 -> 225;
        case 125 -> 105;
        case 126 -> 120;
        case 127 -> 129;
        case 128 -> 64;
        case 129 -> 55;
        case 130 -> 87;
        case 131 -> 123;
        case 132 -> 198;
        case 133 -> 19;
        case 134 -> 127;
        case 135 -> 13;
        case 136 -> 16;
        case 137 -> 3;
        case 138 -> 122;
        case 139 -> 2;
        case 140 -> 197;
        case 141 -> 245;
        case 142 -> 135;
        case 143 -> 92;
        case 144 -> 251;
        case 145 -> 183;
        case 146 -> 242;
        case 147 -> 51;
        case 148 -> 155;
        case 149 -> 121;
        case 150 -> 128;
        case 151 -> 10;
        case 152 -> 201;
        case 153 -> 26;
        case 154 -> 227;
        case 155 -> 235;
        case 156 -> 0;
        case 157 -> 97;
        case 158 -> 160;
        case 159 -> 40;
        case 160 -> 75;
        case 161 -> 57;
        case 162 -> 70;
        case 163 -> 157;
        case 164 -> 172;
        case 165 -> 89;
        case 166 -> 174;
        case 167 -> 253;
        case 168 -> 173;
        case 169 -> 53;
        case 170 -> 252;
        case 171 -> 108;
        case 172 -> 204;
        case 173 -> 224;
        case 174 -> 195;
        case 175 -> 163;
        case 176 -> 68;
        case 177 -> 216;
        case 178 -> 171;
        case 179 -> 188;
        case 180 -> 36;
        case 181 -> 74;
        case 182 -> 190;
        case 183 -> 151;
        case 184 -> 255;
        case 185 -> 191;
        case 186 -> 35;
        case 187 -> 154;
        case 188 -> 79;
        case 189 -> 12;
        case 190 -> 33;
        case 191 -> 106;
        case 192 -> 194;
        case 193 -> 185;
        case 194 -> 202;
        case 195 -> 22;
        case 196 -> 200;
        case 197 -> 168;
        case 198 -> 98;
        case 199 -> 215;
        case 200 -> 104;
        case 201 -> 212;
        case 202 -> 230;
        case 203 -> 107;
        case 204 -> 178;
        case 205 -> 229;
        case 206 -> 133;
        case 207 -> 124;
        case 208 -> 14;
        case 209 -> 219;
        case 210 -> 131;
        case 211 -> 208;
        case 212 -> 138;
        case 213 -> 63;
        case 214 -> 7;
        case 215 -> 146;
        case 216 -> 45;
        case 217 -> 78;
        case 218 -> 71;
        case 219 -> 218;
        case 220 -> 167;
        case 221 -> 6;
        case 222 -> 239;
        case 223 -> 85;
        case 224 -> 210;
        case 225 -> 186;
        case 226 -> 203;
        case 227 -> 38;
        case 228 -> 113;
        case 229 -> 34;
        case 230 -> 83;
        case 231 -> 140;
        case 232 -> 49;
        case 233 -> 69;
        case 234 -> 99;
        case 235 -> 84;
        case 236 -> 112;
        case 237 -> 20;
        case 238 -> 67;
        case 239 -> 180;
        case 240 -> 214;
        case 241 -> 102;
        case 242 -> 18;
        case 243 -> 73;
        case 244 -> 119;
        case 245 -> 209;
        case 246 -> 165;
        case 247 -> 118;
        case 248 -> 81;
        case 249 -> 189;
        case 250 -> 61;
        case 251 -> 150;
        case 252 -> 56;
        case 253 -> 27;
        case 254 -> 236;
        default -> 32;
      };
      int mixed = charKey ^ classKey;
      int evenKey = (mixed & 0xff) - seed;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - seed;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // even and odd positions use separate rolling keys
      for (int pos = 0; pos < chars.length; pos++) {
        if (pos % 2 == 0) {
          chars[pos] = (char) (chars[pos] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
        } else {
          chars[pos] = (char) (chars[pos] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
        }
      }
      cache[index] = new String(chars).intern();
    }
    return cache[index];
  }

  private static final String[] strings;
  private static final String[] cache;

  static {
    try {
      long lookup = 76494284176624L;
      String[] decoded = new String[24];
      int count = 0;
      String packed = "";
      int packedLength = packed.length();
      int chunkLength = '\u0015';
      int position = -1;
      int seed = 105;
      boolean secondPart = false;
      // the packed data holds length-prefixed chunks, each masked with the part seed and a 7-step key cycle
      while (true) {
        position++;
        char[] chars = packed.substring(position, position + chunkLength).toCharArray();
        int index = 0;
        do {
          int mask = switch (index % 7) {
            case 0 -> 3;
            case 1 -> 59;
            case 2 -> 65;
            case 3 -> 67;
            case 4 -> 97;
            case 5 -> 112;
            default -> 111;
          };
          chars[index] = (char) (chars[index] ^ (seed ^ mask));
          index++;
        } while (index < chars.length);
        decoded[count++] = new String(chars).intern();

        if ((position += chunkLength) < packedLength) {
          chunkLength = packed.charAt(position);
          continue;
        }
        if (secondPart) {
          break;
        }
        secondPart = true;
        packed = "";
        packedLength = packed.length();
        chunkLength = '\u000b';
        position = -1;
        seed = 50;
      }
      strings = decoded;
      cache = new String[24];

      Object[] args = ReflectionCache.packArgs();
      Method method = ReflectionCache.getMethod(-4633809682735961998L, lookup);
      Object result;
      try {
        result = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      defaultCodec = (CertificateChainValidator) result;

      args = ReflectionCache.packArgs();
      method = ReflectionCache.getMethod(-4633921727305050610L, lookup);
      try {
        result = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      fallbackCodec = (CertificateChainValidator) result;

      args = ReflectionCache.packArgs(decodeString(916572510 + (char) -3730, -916572510 + -(char) -8030, (int) lookup));
      method = ReflectionCache.getMethod(-4634167343199266433L, lookup);
      try {
        result = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      pathReader = (Function) result;

      args = ReflectionCache.packArgs(decodeString(916572510 + (char) -3729, -916703580 - -(char) -9436, (int) lookup));
      method = ReflectionCache.getMethod(-4634167343199266433L, lookup);
      try {
        result = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      nameReader = (Function) result;

      args = ReflectionCache.packArgs(decodeString(916572510 + (char) -3740, 916572510 + (char) -8689, (int) lookup));
      method = ReflectionCache.getMethod(-4634167343199266433L, lookup);
      try {
        result = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      titleReader = (Function) result;

      args = ReflectionCache.packArgs(decodeString(916572510 + (char) -3739, -916572510 + -(char) -11680, (int) lookup));
      method = ReflectionCache.getMethod(-4634167343199266433L, lookup);
      try {
        result = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      roleReader = (Function) result;

      args = ReflectionCache.packArgs(decodeString(916572510 + (char) -3742, -916703580 - -(char) -13427, (int) lookup));
      method = ReflectionCache.getMethod(-4634167343199266433L, lookup);
      try {
        result = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ownerReader = (Function) result;

      args = ReflectionCache.packArgs(decodeString(916572510 + (char) -3741, 916703580 - (char) -10139, (int) lookup));
      method = ReflectionCache.getMethod(-4633646359459063414L, lookup);
      try {
        result = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      enabledReader = (Function) result;

      args = ReflectionCache.packArgs(decodeString(916572510 + (char) -3736, -916572510 + -(char) -311, (int) lookup));
      method = ReflectionCache.getMethod(-4634167343199266433L, lookup);
      try {
        result = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      hostReader = (Function) result;

      args = ReflectionCache.packArgs(decodeString(916572510 + (char) -3735, -916572510 + -(char) -10622, (int) lookup));
      method = ReflectionCache.getMethod(-4634167343199266433L, lookup);
      try {
        result = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      portReader = (Function) result;

      args = ReflectionCache.packArgs(decodeString(916572510 + (char) -3738, -916572510 + -(char) -3177, (int) lookup));
      method = ReflectionCache.getMethod(-4633737497021991616L, lookup);
      try {
        result = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      countReader = (Function) result;

      args = ReflectionCache.packArgs(decodeString(916572510 + (char) -3737, 916572510 + (char) -215, (int) lookup));
      method = ReflectionCache.getMethod(-4633646359459063414L, lookup);
      try {
        result = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      activeReader = (Function) result;

      args = ReflectionCache.packArgs(decodeString(916572510 + (char) -3716, -916703580 - -(char) -12093, (int) lookup));
      method = ReflectionCache.getMethod(-4633564940059734314L, lookup);
      try {
        result = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      itemsReader = (Function) result;

      args = ReflectionCache.packArgs(decodeString(916572510 + (char) -3715, -916703580 - -(char) -3520, (int) lookup));
      method = ReflectionCache.getMethod(-4634167343199266433L, lookup);
      try {
        result = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      codeReader = (Function) result;

      args = ReflectionCache.packArgs(decodeString(916572510 + (char) -3718, 916572510 + (char) -9156, (int) lookup));
      method = ReflectionCache.getMethod(-4633583014229708099L, lookup);
      try {
        result = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      startDateReader = (Function) result;

      args = ReflectionCache.packArgs(decodeString(916572510 + (char) -3717, 916572510 + (char) -5583, (int) lookup));
      method = ReflectionCache.getMethod(-4633583014229708099L, lookup);
      try {
        result = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      endDateReader = (Function) result;

      args = ReflectionCache.packArgs(decodeString(916572510 + (char) -3712, -916572510 + -(char) -184, (int) lookup));
      method = ReflectionCache.getMethod(-4633646359459063414L, lookup);
      try {
        result = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      flagReader = (Function) result;

      args = ReflectionCache.packArgs(
        decodeString(916572510 + (char) -3711, 916572510 + (char) -10612, (int) lookup),
        (Function<JsonElement, Map>) element -> {
          String flag = JsonDecoder.state();
          if (flag == null && !(element instanceof JsonObject)) {
            return Collections.emptyMap();
          }
          return (JsonObject) element;
        }
      );
      method = ReflectionCache.getMethod(-4634033639964355194L, lookup);
      try {
        result = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      objectReader = (Function) result;

      args = ReflectionCache.packArgs(decodeString(916572510 + (char) -3728, -916572510 + -(char) -4131, (int) lookup));
      method = ReflectionCache.getMethod(-4634167343199266433L, lookup);
      try {
        result = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      textReader = (Function) result;

      args = ReflectionCache.packArgs(decodeString(916572510 + (char) -3714, 916703580 - (char) -2658, (int) lookup));
      method = ReflectionCache.getMethod(-4634167343199266433L, lookup);
      try {
        result = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      kindReader = (Function) result;

      args = ReflectionCache.packArgs(decodeString(916572510 + (char) -3713, 916703580 - (char) -4255, (int) lookup));
      method = ReflectionCache.getMethod(-4634167343199266433L, lookup);
      try {
        result = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      versionReader = (Function) result;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
    throw (T) t;
  }
}
