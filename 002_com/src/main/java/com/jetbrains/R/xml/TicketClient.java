/*
 * Sends ticket-protocol requests (ping, obtain, prolong, release) to caller-supplied URLs, and
 * offers a general request entry point that checks the response it gets back. Each public method
 * derives several long keys by XORing a caller key with constants. Some of those keys are split
 * into int, int, short triples and passed, with the method's arguments, to methods and fields
 * resolved through ReflectionCache. The four ticket methods fill a request object step by step and
 * end with one static send call that takes a key triple, the URL and the request; its result is
 * cast to the matching response type. request() reads a response from a field of its send result;
 * for OK responses it checks a response string, verifies it, and rejects a server time earlier
 * than the current time. The only shared state is the two static string arrays: one is filled once
 * at class load, the other lazily by decodeString.
 */
package com.jetbrains.R.xml;

import com.jetbrains.codeWithMe.model.ReflectionCache;
import com.jetbrains.ls.requests.AbstractRequest;
import com.jetbrains.ls.requests.ObtainTicketRequest;
import com.jetbrains.ls.requests.PingRequest;
import com.jetbrains.ls.requests.ProlongTicketRequest;
import com.jetbrains.ls.requests.ReleaseTicketRequest;
import com.jetbrains.ls.responses.AbstractFloatingResponse;
import com.jetbrains.ls.responses.ObtainTicketResponse;
import com.jetbrains.ls.responses.PingResponse;
import com.jetbrains.ls.responses.ProlongTicketResponse;
import com.jetbrains.ls.responses.ReleaseTicketResponse;
import com.jetbrains.ls.responses.ResponseCode;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Has only static members, and each public method builds its request from scratch. No state
 * carries over between calls apart from the lazily filled decodeCache.
 */
public class TicketClient extends RpcClientBase {
    /**
     * Filled once by the static initializer with one entry per unpacked segment. decodeString
     * reads entries from it by slot and never writes to it.
     */
    private static final String[] decodedStrings;
    /**
     * Same length as decodedStrings, so every slot has a cache entry. A slot stays null until
     * decodeString first decodes it. Because offset and code also shape the result, the first call
     * for a slot fixes its cached text, and later calls with other values get that same string
     * back.
     */
    private static final String[] decodeCache;

    // Unpacks the encoded string table; each segment is prefixed by its length.
    static {
        // Capacity three bounds how many segments the loop may store, and decodeCache is sized to
        // match.
        String[] collected = new String[3];
        int count = 0;
        String packed = "";
        int totalLength = packed.length();
        // 'K' is char 75, so the first segment is 75 chars long. Each later length is the char
        // found just after the previous segment.
        char segmentSize = 'K';
        // Starts at -1 because the loop increments before reading, so the first segment begins at
        // index 0. On later rounds the same increment steps past the length char.
        int index = -1;

        while (true) {
            index++;
            char[] segmentChars = packed.substring(index, index + segmentSize).toCharArray();

            int pos = 0;
            do {
                int bias;
                // The mask depends on position modulo 7, so the seven bias values repeat in a
                // fixed cycle across the segment; position 7 uses the same mask as position 0.
                switch (pos % 7) {
                    case 0:
                        bias = 55;
                        break;
                    case 1:
                        bias = 96;
                        break;
                    case 2:
                        bias = 112;
                        break;
                    case 3:
                        bias = 32;
                        break;
                    case 4:
                        bias = 98;
                        break;
                    case 5:
                        bias = 71;
                        break;
                    default:
                        bias = 9;
                        break;
                }
                // XOR with (6 ^ bias) is its own inverse, so the same per-position mask applied
                // twice gives back the original char.
                segmentChars[pos] = (char) (segmentChars[pos] ^ (6 ^ bias));
                pos++;
            } while (pos < segmentChars.length);

            // Interning lets equal strings share one instance. count advances so each segment
            // takes the next slot in order.
            collected[count++] = new String(segmentChars).intern();

            // Moves index onto the length char of the next segment. Reaching or passing
            // totalLength ends unpacking, so the last segment has no trailing length char.
            index += segmentSize;
            if (index >= totalLength) {
                break;
            }

            segmentSize = packed.charAt(index);
        }

        // Assigned only after every segment is unpacked, since each final field gets exactly one
        // assignment here.
        decodedStrings = collected;
        decodeCache = new String[3];
    }

    /**
     * Builds a PingRequest field by field and sends it to pingUrl. projectIdPart1, projectIdPart3
     * and projectIdPart4 combine into one 64-bit key; that key selects every reflective target and
     * seeds the derived keys. projectIdPart2 feeds the first computed value and is also set on the
     * request as it is. Returns the final call's result cast to PingResponse.
     */
    public static PingResponse ping(
        String pingUrl,
        int projectIdPart1,
        String projectIdPart2,
        int projectIdPart3,
        short projectIdPart4,
        Map extra
    ) throws ProtocolException, IOException {
        try {
            // Packs the int into bits 32 to 63, the low 16 bits of projectIdPart3 into bits 16 to
            // 31 and the low 16 bits of the short into bits 0 to 15. For example 1, 2 and 3 give
            // 0x0000000100020003, and a short of -1 contributes 0xFFFF.
            long key = (long) projectIdPart1 << 32 | (long) projectIdPart3 << 48 >>> 32 | (long) projectIdPart4 << 48 >>> 48;

            // Each derived key XORs the combined key with its own constant, so each step gets a
            // distinct value while all of them still depend on the caller's key.
            long key0 = key ^ 0x7b34c25ef99dL;
            long key1 = key ^ 0x7b9594814a0bL;
            long key2 = key ^ 0x1ca2f194351fL;
            long key3 = key ^ 0x14274b242da1L;
            long key4 = key ^ 0x25c9b4530c40L;
            // Splits key4 into its high 32 bits, bits 16 to 31 and bits 0 to 15, the same int,
            // int, short shape the key arrives in. For example 0x0000000100020003 splits into 1, 2
            // and 3.
            int requestKeyHigh = (int) (key4 >>> 32);
            int requestKeyMid = (int) (key4 << 32 >>> 48);
            int requestKeyLow = (int) (key4 << 48 >>> 48);

            PingRequest _request = new PingRequest();
            Object[] callArgs;
            Method target;
            Object value;

            // Pattern used throughout: a static call (null receiver) computes a value from a
            // derived key, then an instance call on _request stores it. Only the target exception
            // is unwrapped from InvocationTargetException, so callers see the callee's own
            // exception rather than the reflection wrapper.
            callArgs = ReflectionCache.packArgs(key0, projectIdPart2);
            target = ReflectionCache.getMethod(8606788839351603451L, key);
            try {
                value = target.invoke(null, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            callArgs = ReflectionCache.packArgs(value);
            target = ReflectionCache.getMethod(8383709134684039016L, key);
            try {
                target.invoke(_request, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            callArgs = ReflectionCache.packArgs(key1);
            target = ReflectionCache.getMethod(8383653658039791814L, key);
            try {
                value = target.invoke(null, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            callArgs = ReflectionCache.packArgs(value);
            target = ReflectionCache.getMethod(8383863072579649132L, key);
            try {
                target.invoke(_request, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            callArgs = ReflectionCache.packArgs(key2);
            target = ReflectionCache.getMethod(8383742228824060014L, key);
            try {
                value = target.invoke(null, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            callArgs = ReflectionCache.packArgs(value);
            target = ReflectionCache.getMethod(8383971052973597344L, key);
            try {
                target.invoke(_request, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // Unlike the other values, projectIdPart2 is stored on the request directly, with no
            // computing call first.
            callArgs = ReflectionCache.packArgs(projectIdPart2);
            target = ReflectionCache.getMethod(8383941664469028544L, key);
            try {
                target.invoke(_request, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            callArgs = ReflectionCache.packArgs(key3);
            target = ReflectionCache.getMethod(8384131334664958416L, key);
            try {
                value = target.invoke(null, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            callArgs = ReflectionCache.packArgs(value);
            target = ReflectionCache.getMethod(8384014167436109142L, key);
            try {
                target.invoke(_request, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // The no-argument call must return a Long. A null fails on unboxing and any other type
            // fails the cast; either error leaves through the outer catch.
            callArgs = ReflectionCache.packArgs();
            target = ReflectionCache.getMethod(8634184710504738525L, key);
            long timestamp;
            try {
                timestamp = (Long) target.invoke(null, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            callArgs = ReflectionCache.packArgs(timestamp);
            target = ReflectionCache.getMethod(8384234568675734343L, key);
            try {
                target.invoke(_request, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // extra is handed to the setter as given, with no null check here.
            callArgs = ReflectionCache.packArgs(extra);
            target = ReflectionCache.getMethod(8384168240916015250L, key);
            try {
                target.invoke(_request, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // Sending comes last so the request already carries every value set above. The (short)
            // cast keeps the low 16 bits, so values 0x8000 to 0xFFFF become negative shorts and
            // are masked back when recombined.
            callArgs = ReflectionCache.packArgs(requestKeyHigh, requestKeyMid, (short) requestKeyLow, pingUrl, _request);
            target = ReflectionCache.getMethod(8384430297377954588L, key);
            try {
                value = target.invoke(null, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // A result of any other type fails this cast with ClassCastException, which the outer
            // catch rethrows.
            return (PingResponse) value;
        } catch (Throwable thrown) {
            // Every Throwable, checked or not, is rethrown unchanged. That covers the declared
            // ProtocolException and IOException as well as unchecked reflection failures.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Unlike ping, takes its key as the single long projectIdPart3 and uses it directly for every
     * lookup. A timestamp and four strings are computed first because ObtainTicketRequest's
     * constructor needs them. One more computed value and extra are then set on the request before
     * it is sent to obtainTicketUrl.
     */
    public static ObtainTicketResponse obtainTicket(
        String obtainTicketUrl,
        String token,
        int projectIdPart1,
        int readOnly,
        boolean projectIdPart2,
        long projectIdPart3,
        Map extra
    ) throws ProtocolException, IOException {
        try {
            // Six derived keys: key0, key1, key2 and key4 go to single-argument calls, while key3
            // and key5 are split into int, int, short triples.
            long key0 = projectIdPart3 ^ 0x18ad2c73e4caL;
            long key1 = projectIdPart3 ^ 0x7f3b1fb92848L;
            long key2 = projectIdPart3 ^ 0x180c7aac575cL;
            long key3 = projectIdPart3 ^ 0x40daf8f0e54cL;
            // Same split as in ping: high 32 bits, bits 16 to 31, bits 0 to 15; for example
            // 0x0000000100020003 gives 1, 2 and 3.
            int keyHigh = (int) (key3 >>> 32);
            int keyMid = (int) (key3 << 32 >>> 48);
            int keyLow = (int) (key3 << 48 >>> 48);
            long key4 = projectIdPart3 ^ 0x77bea50930f6L;
            long key5 = projectIdPart3 ^ 0x46505a7e1117L;
            int requestKeyHigh = (int) (key5 >>> 32);
            int requestKeyMid = (int) (key5 << 32 >>> 48);
            int requestKeyLow = (int) (key5 << 48 >>> 48);

            Object[] callArgs;
            Method target;
            Object value;

            callArgs = ReflectionCache.packArgs();
            target = ReflectionCache.getMethod(7675728771954209674L, projectIdPart3);
            long timestamp;
            try {
                timestamp = (Long) target.invoke(null, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // token is both mixed into requestId here and passed to the constructor on its own.
            callArgs = ReflectionCache.packArgs(key0, token);
            target = ReflectionCache.getMethod(7648826583674015148L, projectIdPart3);
            String requestId;
            try {
                requestId = (String) target.invoke(null, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            callArgs = ReflectionCache.packArgs(key1);
            target = ReflectionCache.getMethod(7570105373761400121L, projectIdPart3);
            String debugString;
            try {
                debugString = (String) target.invoke(null, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            callArgs = ReflectionCache.packArgs(key2);
            target = ReflectionCache.getMethod(7570510346196135313L, projectIdPart3);
            String checkResult;
            try {
                checkResult = (String) target.invoke(null, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // The only string computed from a key triple rather than a whole derived long.
            callArgs = ReflectionCache.packArgs(keyHigh, keyMid, (short) keyLow);
            target = ReflectionCache.getMethod(7569537198441438002L, projectIdPart3);
            String testResult;
            try {
                testResult = (String) target.invoke(null, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // Argument order must match the constructor. readOnly and projectIdPart2 pass through
            // unchanged from the caller.
            ObtainTicketRequest _request = new ObtainTicketRequest(
                timestamp,
                token,
                projectIdPart1,
                readOnly,
                projectIdPart2,
                requestId,
                debugString,
                checkResult,
                testResult
            );

            // This value is set after construction through a setter rather than passed to the
            // constructor, so it must follow the constructor call.
            callArgs = ReflectionCache.packArgs(key4);
            target = ReflectionCache.getMethod(7569716026846227591L, projectIdPart3);
            try {
                value = target.invoke(null, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            callArgs = ReflectionCache.packArgs(value);
            target = ReflectionCache.getMethod(7569816426558666753L, projectIdPart3);
            try {
                target.invoke(_request, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            callArgs = ReflectionCache.packArgs(extra);
            target = ReflectionCache.getMethod(7569969340125296069L, projectIdPart3);
            try {
                target.invoke(_request, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // Sends with the key5 triple, the URL and the finished request; the resolved target's
            // result becomes the returned ObtainTicketResponse.
            callArgs = ReflectionCache.packArgs(requestKeyHigh, requestKeyMid, (short) requestKeyLow, obtainTicketUrl, _request);
            target = ReflectionCache.getMethod(7569453073149544011L, projectIdPart3);
            try {
                value = target.invoke(null, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return (ObtainTicketResponse) value;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Follows the same steps as obtainTicket, keyed by projectIdPart1: timestamp and four strings,
     * construction, one computed setter, extra, then a send to prolongTicketUrl. projectIdPart3
     * feeds the requestId call and also goes to the constructor, after projectIdPart2.
     */
    public static ProlongTicketResponse prolongTicket(
        String prolongTicketUrl,
        long projectIdPart1,
        String projectIdPart2,
        String projectIdPart3,
        Map extra
    ) throws ProtocolException, IOException {
        try {
            // The constants differ from those in obtainTicket, so the same caller key yields
            // different derived keys here.
            long key0 = projectIdPart1 ^ 0x180574d4f645L;
            long key1 = projectIdPart1 ^ 0x7f93471e3ac7L;
            long key2 = projectIdPart1 ^ 0x18a4220b45d3L;
            long key3 = projectIdPart1 ^ 0x4072a057f7c3L;
            int keyHigh = (int) (key3 >>> 32);
            int keyMid = (int) (key3 << 32 >>> 48);
            int keyLow = (int) (key3 << 48 >>> 48);
            long key4 = projectIdPart1 ^ 0x7716fdae2279L;
            long key5 = projectIdPart1 ^ 0x46f802d90398L;
            int requestKeyHigh = (int) (key5 >>> 32);
            int requestKeyMid = (int) (key5 << 32 >>> 48);
            int requestKeyLow = (int) (key5 << 48 >>> 48);

            Object[] callArgs;
            Method target;
            Object value;

            callArgs = ReflectionCache.packArgs();
            target = ReflectionCache.getMethod(8649913012032135429L, projectIdPart1);
            long timestamp;
            try {
                timestamp = (Long) target.invoke(null, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            callArgs = ReflectionCache.packArgs(key0, projectIdPart3);
            target = ReflectionCache.getMethod(8694506844922797859L, projectIdPart1);
            String requestId;
            try {
                requestId = (String) target.invoke(null, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            callArgs = ReflectionCache.packArgs(key1);
            target = ReflectionCache.getMethod(8899510968161533878L, projectIdPart1);
            String debugString;
            try {
                debugString = (String) target.invoke(null, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            callArgs = ReflectionCache.packArgs(key2);
            target = ReflectionCache.getMethod(8899354365028450078L, projectIdPart1);
            String checkResult;
            try {
                checkResult = (String) target.invoke(null, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            callArgs = ReflectionCache.packArgs(keyHigh, keyMid, (short) keyLow);
            target = ReflectionCache.getMethod(8900068692743817661L, projectIdPart1);
            String testResult;
            try {
                testResult = (String) target.invoke(null, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // The constructor needs every computed string, which is why all of them are resolved
            // before this point.
            ProlongTicketRequest _request =
                new ProlongTicketRequest(timestamp, projectIdPart2, projectIdPart3, requestId, debugString, checkResult, testResult);

            callArgs = ReflectionCache.packArgs(key4);
            target = ReflectionCache.getMethod(8899684844182126088L, projectIdPart1);
            try {
                value = target.invoke(null, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            callArgs = ReflectionCache.packArgs(value);
            target = ReflectionCache.getMethod(8899784969012193934L, projectIdPart1);
            try {
                target.invoke(_request, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // extra is applied after the computed value, as in the other ticket methods.
            callArgs = ReflectionCache.packArgs(extra);
            target = ReflectionCache.getMethod(8899939325960202058L, projectIdPart1);
            try {
                target.invoke(_request, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // Sends with the key5 triple; the result is cast to ProlongTicketResponse below.
            callArgs = ReflectionCache.packArgs(requestKeyHigh, requestKeyMid, (short) requestKeyLow, prolongTicketUrl, _request);
            target = ReflectionCache.getMethod(8899985736224625860L, projectIdPart1);
            try {
                value = target.invoke(null, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return (ProlongTicketResponse) value;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Same sequence as prolongTicket, keyed by projectIdPart1. Here requestId is computed from
     * projectIdPart2, and token reaches the request only through the constructor.
     */
    public static ReleaseTicketResponse releaseTicket(
        String releaseTicketUrl,
        String token,
        long projectIdPart1,
        String projectIdPart2,
        Map extra
    ) throws ProtocolException, IOException {
        try {
            // Constants are again unique to this method, so its derived keys never equal those of
            // the other ticket methods for the same caller key.
            long key0 = projectIdPart1 ^ 0x2d5ca6b4010eL;
            long key1 = projectIdPart1 ^ 0x4aca957ecd8cL;
            long key2 = projectIdPart1 ^ 0x2dfdf06bb298L;
            long key3 = projectIdPart1 ^ 0x752b72370088L;
            int keyHigh = (int) (key3 >>> 32);
            int keyMid = (int) (key3 << 32 >>> 48);
            int keyLow = (int) (key3 << 48 >>> 48);
            long key4 = projectIdPart1 ^ 0x424f2fced532L;
            long key5 = projectIdPart1 ^ 0x73a1d0b9f4d3L;
            int requestKeyHigh = (int) (key5 >>> 32);
            int requestKeyMid = (int) (key5 << 32 >>> 48);
            int requestKeyLow = (int) (key5 << 48 >>> 48);

            Object[] callArgs;
            Method target;
            Object value;

            callArgs = ReflectionCache.packArgs();
            target = ReflectionCache.getMethod(-8124037052655954354L, projectIdPart1);
            long timestamp;
            try {
                timestamp = (Long) target.invoke(null, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            callArgs = ReflectionCache.packArgs(key0, projectIdPart2);
            target = ReflectionCache.getMethod(-8078856637295384472L, projectIdPart1);
            String requestId;
            try {
                requestId = (String) target.invoke(null, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            callArgs = ReflectionCache.packArgs(key1);
            target = ReflectionCache.getMethod(-8301718186410833667L, projectIdPart1);
            String debugString;
            try {
                debugString = (String) target.invoke(null, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            callArgs = ReflectionCache.packArgs(key2);
            target = ReflectionCache.getMethod(-8301278716731373483L, projectIdPart1);
            String checkResult;
            try {
                checkResult = (String) target.invoke(null, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            callArgs = ReflectionCache.packArgs(keyHigh, keyMid, (short) keyLow);
            target = ReflectionCache.getMethod(-8302297902299808010L, projectIdPart1);
            String testResult;
            try {
                testResult = (String) target.invoke(null, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // Argument order differs from prolongTicket: projectIdPart2 comes before token.
            ReleaseTicketRequest _request = new ReleaseTicketRequest(timestamp, projectIdPart2, token,
                requestId, debugString, checkResult, testResult);

            callArgs = ReflectionCache.packArgs(key4);
            target = ReflectionCache.getMethod(-8302036889988773565L, projectIdPart1);
            try {
                value = target.invoke(null, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            callArgs = ReflectionCache.packArgs(value);
            target = ReflectionCache.getMethod(-8302009745238794811L, projectIdPart1);
            try {
                target.invoke(_request, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            callArgs = ReflectionCache.packArgs(extra);
            target = ReflectionCache.getMethod(-8301863711941603327L, projectIdPart1);
            try {
                target.invoke(_request, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // Sends with the key5 triple; the result is cast to ReleaseTicketResponse below.
            callArgs = ReflectionCache.packArgs(requestKeyHigh, requestKeyMid, (short) requestKeyLow, releaseTicketUrl, _request);
            target = ReflectionCache.getMethod(-8302336956137299057L, projectIdPart1);
            try {
                value = target.invoke(null, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return (ReleaseTicketResponse) value;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Passes projectIdPart4, request and key0 to a resolved static call, then reads an
     * AbstractFloatingResponse from a field of the returned object. Responses come back unchecked
     * when codes() is null or the response code is not OK. Otherwise the response is checked, and
     * ProtocolException is thrown when its string is null or its leading time is earlier than the
     * current time.
     */
    @NotNull
    public static AbstractFloatingResponse request(
        int projectIdPart1,
        int projectIdPart2,
        short projectIdPart3,
        String projectIdPart4,
        AbstractRequest request
    ) throws ProtocolException, IOException {
        try {
            // Same composition as in ping: int in bits 32 to 63, the low 16 bits of projectIdPart2
            // in bits 16 to 31, and the short in bits 0 to 15.
            long key = (long) projectIdPart1 << 32 | (long) projectIdPart2 << 48 >>> 32 | (long) projectIdPart3 << 48 >>> 48;

            long key0 = key ^ 0x49f21eebb73L;
            long key1 = key ^ 0xdf9efd3dd24L;
            // A null array from codes() later turns off every check on the response.
            int[] codes = ProtocolException.codes();

            Object[] callArgs = ReflectionCache.packArgs(projectIdPart4, request, key0);
            Method target = ReflectionCache.getMethod(8654760862126795239L, key);
            Object _result;
            try {
                _result = target.invoke(null, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The call's own return value wraps the response; the response is the value of a
            // resolved field on it, and any other type fails this cast.
            AbstractFloatingResponse result = (AbstractFloatingResponse) ReflectionCache.getField(8914356042195251296L, key)
                .get(_result);

            if (codes == null) {
                return result;
            }

            // Error responses are returned as they are, so the string, verification and time
            // checks apply only to OK responses.
            if (result.getResponseCode() != ResponseCode.OK) {
                return result;
            }

            callArgs = ReflectionCache.packArgs();
            target = ReflectionCache.getMethod(8654666616078135910L, key);
            String responseStr;
            try {
                // Instance call on result; its string is tested for null before any parsing.
                responseStr = (String) target.invoke(result, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            if (responseStr == null) {
                // The message text comes from decodeString, keyed by the low 32 bits of key.
                throw new ProtocolException(decodeString(-683923260 - -(char) -30014, 683923260 - (char) -25925, (int) key));
            }

            // Verifies the response before its server date is trusted
            callArgs = ReflectionCache.packArgs();
            target = ReflectionCache.getMethod(8652619432086557033L, key);
            Object responseValue;
            try {
                responseValue = target.invoke(result, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The empty VerifyOption array passes no options. Nothing is read from this call; only
            // whether it throws matters, and a throw skips the time check and the return.
            callArgs = ReflectionCache.packArgs(key1, responseStr, responseValue, new VerifyOption[]{});
            target = ReflectionCache.getMethod(8895644207702229159L, key);
            try {
                target.invoke(null, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // Takes the digits before the first ':'; for example "1500:abc" gives 1500. With no
            // ':' indexOf returns -1 and substring throws, and non-numeric text makes parseLong
            // throw; both leave through the outer catch.
            long serverTimeInTicks = Long.parseLong(responseStr.substring(0, responseStr.indexOf(':')));
            callArgs = ReflectionCache.packArgs();
            target = ReflectionCache.getMethod(8904439955224093341L, key);
            long currentTimeInTicks;
            try {
                currentTimeInTicks = (Long) target.invoke(null, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // For example a server time of 1500 against a current time of 1600 throws, while equal
            // times pass: the server time must be at least the current time.
            if (serverTimeInTicks < currentTimeInTicks) {
                throw new ProtocolException(decodeString(-683923260 - -(char) -30013, 683923260 - 31268, (int) key));
            }

            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns a name from one of two resolved calls, or the decoded local name when codes() is
     * null. For a positive key, a decoded name equal to defaultName takes the key0 call, and any
     * other positive key passes keyHigh to the second call. For zero or negative keys, the 0/1
     * match flag itself goes to the second call in place of keyHigh.
     */
    public static String resolveName(long key, String defaultName) {
        try {
            long key0 = key ^ 0x333a79b94ac3L;
            long key1 = key ^ 0x53d223b47f5bL;
            int keyHigh = (int) (key1 >>> 32);
            int keyMid = (int) (key1 << 32 >>> 48);
            int keyLow = (int) (key1 << 48 >>> 48);
            int[] codes = ProtocolException.codes();

            // (int) key keeps only the low 32 bits of the key for decoding.
            String decodedName = decodeString(-1590665520 - -(char) -6264, -1590665520 - -(char) -9558, (int) key);
            if (codes == null) {
                return decodedName;
            }

            // equals returns false for a null defaultName, giving selector 0.
            int selector = decodedName.equals(defaultName) ? 1 : 0;
            if (key > 0L) {
                if (selector != 0) {
                    Object[] callArgs = ReflectionCache.packArgs(key0);
                    Method target = ReflectionCache.getMethod(-8229783478171797084L, key);
                    try {
                        return (String) target.invoke(null, callArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // For example key 5 with differing names sets selector to the high 32 bits of
                // key1. With key -5 and matching names this branch is skipped and selector stays
                // 1.
                selector = keyHigh;
            }

            Object[] callArgs = ReflectionCache.packArgs(selector, keyMid, (short) keyLow);
            Method target = ReflectionCache.getMethod(-8229853198685255966L, key);
            try {
                return (String) target.invoke(null, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Decodes the table entry picked by base and code and caches it per slot. offset and code also
     * seed the two keystreams, so the first call for a slot decides its cached text.
     */
    private static String decodeString(int base, int offset, int code) {
        // Keeps the low 16 bits, so slot can reach 65535; any value of 3 or more indexes past both
        // arrays and throws ArrayIndexOutOfBoundsException.
        int slot = (base ^ code ^ 0xffffc96b) & 0xffff;

        if (decodeCache[slot] == null) {
            char[] encodedChars = decodedStrings[slot].toCharArray();

            int seedVal;
            // The low eight bits of the first encoded char pick one of 256 seeds: the cases cover
            // 0 to 254 and default covers 255.
            switch (encodedChars[0] & 0xff) {
                case 0: seedVal = 151; break;
                case 1: seedVal = 100; break;
                case 2: seedVal = 41; break;
                case 3: seedVal = 190; break;
                case 4: seedVal = 188; break;
                case 5: seedVal = 218; break;
                case 6: seedVal = 207; break;
                case 7: seedVal = 79; break;
                case 8: seedVal = 154; break;
                case 9: seedVal = 148; break;
                case 10: seedVal = 253; break;
                case 11: seedVal = 124; break;
                case 12: seedVal = 17; break;
                case 13: seedVal = 140; break;
                case 14: seedVal = 9; break;
                case 15: seedVal = 27; break;
                case 16: seedVal = 152; break;
                case 17: seedVal = 49; break;
                case 18: seedVal = 178; break;
                case 19: seedVal = 164; break;
                case 20: seedVal = 198; break;
                case 21: seedVal = 209; break;
                case 22: seedVal = 162; break;
                case 23: seedVal = 175; break;
                case 24: seedVal = 138; break;
                case 25: seedVal = 107; break;
                case 26: seedVal = 29; break;
                case 27: seedVal = 11; break;
                case 28: seedVal = 128; break;
                case 29: seedVal = 10; break;
                case 30: seedVal = 114; break;
                case 31: seedVal = 224; break;
                case 32: seedVal = 181; break;
                case 33: seedVal = 179; break;
                case 34: seedVal = 217; break;
                case 35: seedVal = 77; break;
                case 36: seedVal = 192; break;
                case 37: seedVal = 185; break;
                case 38: seedVal = 172; break;
                case 39: seedVal = 122; break;
                case 40: seedVal = 113; break;
                case 41: seedVal = 143; break;
                case 42: seedVal = 32; break;
                case 43: seedVal = 134; break;
                case 44: seedVal = 200; break;
                case 45: seedVal = 1; break;
                case 46: seedVal = 88; break;
                case 47: seedVal = 84; break;
                case 48: seedVal = 228; break;
                case 49: seedVal = 195; break;
                case 50: seedVal = 91; break;
                case 51: seedVal = 65; break;
                case 52: seedVal = 63; break;
                case 53: seedVal = 156; break;
                case 54: seedVal = 35; break;
                case 55: seedVal = 242; break;
                case 56: seedVal = 90; break;
                case 57: seedVal = 118; break;
                case 58: seedVal = 3; break;
                case 59: seedVal = 52; break;
                case 60: seedVal = 19; break;
                case 61: seedVal = 176; break;
                case 62: seedVal = 0; break;
                case 63: seedVal = 130; break;
                case 64: seedVal = 157; break;
                case 65: seedVal = 219; break;
                case 66: seedVal = 245; break;
                case 67: seedVal = 5; break;
                case 68: seedVal = 193; break;
                case 69: seedVal = 240; break;
                case 70: seedVal = 21; break;
                case 71: seedVal = 106; break;
                case 72: seedVal = 119; break;
                case 73: seedVal = 57; break;
                case 74: seedVal = 135; break;
                case 75: seedVal = 74; break;
                case 76: seedVal = 163; break;
                case 77: seedVal = 37; break;
                case 78: seedVal = 180; break;
                case 79: seedVal = 38; break;
                case 80: seedVal = 42; break;
                case 81: seedVal = 82; break;
                case 82: seedVal = 112; break;
                case 83: seedVal = 161; break;
                case 84: seedVal = 110; break;
                case 85: seedVal = 94; break;
                case 86: seedVal = 255; break;
                case 87: seedVal = 93; break;
                case 88: seedVal = 44; break;
                case 89: seedVal = 95; break;
                case 90: seedVal = 182; break;
                case 91: seedVal = 214; break;
                case 92: seedVal = 125; break;
                case 93: seedVal = 210; break;
                case 94: seedVal = 53; break;
                case 95: seedVal = 233; break;
                case 96: seedVal = 187; break;
                case 97: seedVal = 243; break;
                case 98: seedVal = 22; break;
                case 99: seedVal = 191; break;
                case 100: seedVal = 236; break;
                case 101: seedVal = 109; break;
                case 102: seedVal = 115; break;
                case 103: seedVal = 36; break;
                case 104: seedVal = 111; break;
                case 105: seedVal = 101; break;
                case 106: seedVal = 147; break;
                case 107: seedVal = 43; break;
                case 108: seedVal = 227; break;
                case 109: seedVal = 30; break;
                case 110: seedVal = 232; break;
                case 111: seedVal = 144; break;
                case 112: seedVal = 247; break;
                case 113: seedVal = 221; break;
                case 114: seedVal = 167; break;
                case 115: seedVal = 169; break;
                case 116: seedVal = 71; break;
                case 117: seedVal = 18; break;
                case 118: seedVal = 168; break;
                case 119: seedVal = 13; break;
                case 120: seedVal = 72; break;
                case 121: seedVal = 62; break;
                case 122: seedVal = 56; break;
                case 123: seedVal = 121; break;
                case 124: seedVal = 61; break;
                case 125: seedVal = 25; break;
                case 126: seedVal = 28; break;
                case 127: seedVal = 12; break;
                case 128: seedVal = 177; break;
                case 129: seedVal = 213; break;
                case 130: seedVal = 252; break;
                case 131: seedVal = 141; break;
                case 132: seedVal = 189; break;
                case 133: seedVal = 241; break;
                case 134: seedVal = 225; break;
                case 135: seedVal = 146; break;
                case 136: seedVal = 51; break;
                case 137: seedVal = 132; break;
                case 138: seedVal = 60; break;
                case 139: seedVal = 201; break;
                case 140: seedVal = 155; break;
                case 141: seedVal = 55; break;
                case 142: seedVal = 153; break;
                case 143: seedVal = 108; break;
                case 144: seedVal = 206; break;
                case 145: seedVal = 48; break;
                case 146: seedVal = 70; break;
                case 147: seedVal = 173; break;
                case 148: seedVal = 238; break;
                case 149: seedVal = 244; break;
                case 150: seedVal = 136; break;
                case 151: seedVal = 235; break;
                case 152: seedVal = 205; break;
                case 153: seedVal = 251; break;
                case 154: seedVal = 171; break;
                case 155: seedVal = 150; break;
                case 156: seedVal = 102; break;
                case 157: seedVal = 234; break;
                case 158: seedVal = 215; break;
                case 159: seedVal = 33; break;
                case 160: seedVal = 69; break;
                case 161: seedVal = 96; break;
                case 162: seedVal = 226; break;
                case 163: seedVal = 199; break;
                case 164: seedVal = 254; break;
                case 165: seedVal = 184; break;
                case 166: seedVal = 104; break;
                case 167: seedVal = 67; break;
                case 168: seedVal = 87; break;
                case 169: seedVal = 68; break;
                case 170: seedVal = 89; break;
                case 171: seedVal = 24; break;
                case 172: seedVal = 14; break;
                case 173: seedVal = 159; break;
                case 174: seedVal = 145; break;
                case 175: seedVal = 239; break;
                case 176: seedVal = 97; break;
                case 177: seedVal = 4; break;
                case 178: seedVal = 64; break;
                case 179: seedVal = 66; break;
                case 180: seedVal = 212; break;
                case 181: seedVal = 81; break;
                case 182: seedVal = 45; break;
                case 183: seedVal = 131; break;
                case 184: seedVal = 16; break;
                case 185: seedVal = 83; break;
                case 186: seedVal = 120; break;
                case 187: seedVal = 137; break;
                case 188: seedVal = 85; break;
                case 189: seedVal = 39; break;
                case 190: seedVal = 186; break;
                case 191: seedVal = 230; break;
                case 192: seedVal = 222; break;
                case 193: seedVal = 86; break;
                case 194: seedVal = 78; break;
                case 195: seedVal = 246; break;
                case 196: seedVal = 229; break;
                case 197: seedVal = 174; break;
                case 198: seedVal = 34; break;
                case 199: seedVal = 80; break;
                case 200: seedVal = 58; break;
                case 201: seedVal = 105; break;
                case 202: seedVal = 160; break;
                case 203: seedVal = 15; break;
                case 204: seedVal = 123; break;
                case 205: seedVal = 73; break;
                case 206: seedVal = 142; break;
                case 207: seedVal = 170; break;
                case 208: seedVal = 98; break;
                case 209: seedVal = 183; break;
                case 210: seedVal = 249; break;
                case 211: seedVal = 2; break;
                case 212: seedVal = 92; break;
                case 213: seedVal = 139; break;
                case 214: seedVal = 158; break;
                case 215: seedVal = 59; break;
                case 216: seedVal = 133; break;
                case 217: seedVal = 127; break;
                case 218: seedVal = 166; break;
                case 219: seedVal = 75; break;
                case 220: seedVal = 46; break;
                case 221: seedVal = 165; break;
                case 222: seedVal = 216; break;
                case 223: seedVal = 196; break;
                case 224: seedVal = 220; break;
                case 225: seedVal = 223; break;
                case 226: seedVal = 250; break;
                case 227: seedVal = 204; break;
                case 228: seedVal = 197; break;
                case 229: seedVal = 129; break;
                case 230: seedVal = 23; break;
                case 231: seedVal = 231; break;
                case 232: seedVal = 149; break;
                case 233: seedVal = 47; break;
                case 234: seedVal = 237; break;
                case 235: seedVal = 103; break;
                case 236: seedVal = 202; break;
                case 237: seedVal = 50; break;
                case 238: seedVal = 194; break;
                case 239: seedVal = 208; break;
                case 240: seedVal = 7; break;
                case 241: seedVal = 40; break;
                case 242: seedVal = 20; break;
                case 243: seedVal = 26; break;
                case 244: seedVal = 203; break;
                case 245: seedVal = 126; break;
                case 246: seedVal = 31; break;
                case 247: seedVal = 117; break;
                case 248: seedVal = 248; break;
                case 249: seedVal = 8; break;
                case 250: seedVal = 54; break;
                case 251: seedVal = 76; break;
                case 252: seedVal = 6; break;
                case 253: seedVal = 211; break;
                case 254: seedVal = 116; break;
                default: seedVal = 99; break;
            }

            // Two 8-bit start states come from mixedCode: entropy from bits 0 to 7 and checksum
            // from bits 8 to 15, each minus seedVal and wrapped into 0 to 255. For example a low
            // byte of 10 with seed 20 gives -10, then 246.
            int mixedCode = offset ^ code;
            int entropy = (mixedCode & 0xff) - seedVal;
            if (entropy < 0) {
                entropy += 256;
            }
            int checksum = ((mixedCode & 0xffff) >>> 8) - seedVal;
            if (checksum < 0) {
                checksum += 256;
            }

            // Even positions use entropy and odd positions use checksum, so the two streams
            // interleave. After each char, its stream state is rotated right by 3 within 8 bits
            // and XORed with the char just decoded; for example state 1 rotates to 0x20 before the
            // XOR. Each output therefore depends on every earlier char of the same parity.
            for (int pos = 0; pos < encodedChars.length; ++pos) {
                if (pos % 2 == 0) {
                    encodedChars[pos] = (char) (encodedChars[pos] ^ entropy);
                    entropy = ((entropy >>> 3 | entropy << 5) ^ encodedChars[pos]) & 0xff;
                } else {
                    encodedChars[pos] = (char) (encodedChars[pos] ^ checksum);
                    checksum = ((checksum >>> 3 | checksum << 5) ^ encodedChars[pos]) & 0xff;
                }
            }

            // Interned and cached so later calls for this slot skip decoding and return the same
            // instance.
            decodeCache[slot] = new String(encodedChars).intern();
        }
        return decodeCache[slot];
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original object, checked or not, propagates
        // unchanged. The declared RuntimeException return never happens; it only lets callers
        // write throw sneakyThrow(...) so the compiler sees that path end.
        throw (T) thrown;
    }
}
