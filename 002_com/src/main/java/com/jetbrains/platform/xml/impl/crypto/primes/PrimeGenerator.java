/*
 * Runs a randomized, round-based check on a BigInteger input and reports the outcome as a
 * PrimeCandidate. Every BigInteger operation, comparison and result constructor is reached through
 * methods and fields that ReflectionCache looks up by a numeric id, with a key derived from the
 * certainty argument. The static initializer must complete first. It fills the four-entry string
 * table and the ONE, TWO and THREE constants, and decodeString later reads that table lazily for
 * argument and error messages. generatePrime validates its inputs and derives a predecessor, a
 * shift count and an odd part from the input once. Then, for each round, it draws a witness from
 * the SecureRandom, raises it to a power and squares it repeatedly, and either moves to the next
 * round or returns a result. Many branches also depend on the sign of certainty and on whether
 * PrimeCandidate.flags() returned null, which send control along different paths through the same
 * labeled blocks.
 */
package com.jetbrains.platform.xml.impl.crypto.primes;

import com.intellij.ide.consent.ConsentAction;
import com.jetbrains.codeWithMe.model.ReflectionCache;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * Abstract and holding only static members, so it cannot be instantiated directly; callers use the
 * static generatePrime entry point.
 */
@SuppressWarnings("NestedAssignment")
public abstract class PrimeGenerator {
    /**
     * Set once in the static initializer from the BigInteger returned by a reflective static call
     * given 1L; TWO and THREE use the same lookup id and key, with 2L and 3L.
     */
    private static final BigInteger ONE;

    /**
     * Assigned after ONE by repeating the same pack, look up and invoke sequence with the argument
     * 2L.
     */
    private static final BigInteger TWO;

    /**
     * Assigned last, from the reflective call given 3L; if any of the three calls throws, the
     * initializer fails and the class cannot be used.
     */
    private static final BigInteger THREE;

    /**
     * Holds the raw table entries produced by the initializer's chunk pass, in four slots;
     * decodeString transforms an entry from here the first time its slot is requested.
     */
    private static final String[] encodedStrings;

    /**
     * Parallel to encodedStrings, with every slot starting null; decodeString fills a slot with
     * its interned result and returns that cached string on every later call.
     */
    private static final String[] decodedStrings;

    // Decodes the string table, then initializes the constants through reflective calls.
    static {
        // Any Throwable from the chunk pass or from the reflective calls is handed to rethrow,
        // including a checked exception unwrapped from InvocationTargetException, so it escapes
        // the initializer without a declared checked type.
        try {
            // Passed as the key to each ReflectionCache.getMethod lookup in this initializer,
            // together with the fixed id used for the three constants.
            long key = 105363172772012L;
            // Receives every chunk from both packed strings in order; more than four chunks in
            // total would overrun it with ArrayIndexOutOfBoundsException.
            String[] strings = new String[4];
            int index = 0;
            String string = "";
            // Cached bound for the packed string currently being read; it is refreshed when the
            // loop switches to the second packed string.
            int length = string.length();
            // Length of the first chunk, here 9. Each later length is read from the packed string
            // itself, as one char placed just before its chunk.
            char chunkLength = '\t';
            // Starts at -1 because each chunk read first increments position past a length char;
            // for the first chunk that increment lands on index 0, which has no length char in
            // front of it.
            int position = -1;
            outer:
            while (true) {
                // XOR base for chunks of the first packed string; chunks of the second packed
                // string use 73 instead, which is set below the inner switch.
                int xorKey = 107;
                position++;
                // Example: with position 0 and chunkLength 9, the chunk covers indexes 0 to 8.
                // position then advances by 9 to index 9, where the next length char is read, and
                // the next chunk starts at index 10.
                String chunk = string.substring(position, position + chunkLength);
                // Stage -1 marks chunks of the first packed string and routes them to the default
                // branch. Stage 0 marks the second string and routes them to case 0, which also
                // completes initialization.
                int stage = -1;
                while (true) {
                    char[] chars = chunk.toCharArray();
                    int offset = 0;
                    do {
                        int mask;
                        // The mask depends only on offset % 7, so offsets 0 and 7 get the same
                        // mask, as do offsets 5 and 12; cases 0 and 5 also share the value 7.
                        switch (offset % 7) {
                            case 0:
                                mask = 7;
                                break;
                            case 1:
                                mask = 127;
                                break;
                            case 2:
                                mask = 124;
                                break;
                            case 3:
                                mask = 86;
                                break;
                            case 4:
                                mask = 36;
                                break;
                            case 5:
                                mask = 7;
                                break;
                            default:
                                mask = 13;
                                break;
                        }
                        // Each character is XORed with xorKey combined with the position mask. At
                        // offset 0 with xorKey 107 that is 107 ^ 7 = 108. XOR with the same value
                        // is its own inverse, and the cast keeps the low 16 bits as a char.
                        chars[offset] = (char) (chars[offset] ^ (xorKey ^ mask));
                        offset++;
                    } while (offset < chars.length);
                    // Interned so that equal table entries share one String instance.
                    String decoded = new String(chars).intern();
                    // stage is only changed after this switch, so the chunk transformed in this
                    // pass is routed by the stage it was read under. This is why the first chunk
                    // of the second string already goes to case 0.
                    switch (stage) {
                        case 0: {
                            // Stores a chunk of the second string. If more remains, the next
                            // length char is read and the break drops below the switch, which
                            // keeps xorKey at 73 and stage at 0.
                            strings[index++] = decoded;
                            if ((position += chunkLength) < length) {
                                chunkLength = string.charAt(position);
                                break;
                            }
                            // Reached only when the second packed string is used up. The table is
                            // published before the constants are computed, so decodeString can
                            // rely on it once initialization has completed.
                            encodedStrings = strings;
                            // The cache array matches the table's four slots and starts all null,
                            // so each entry is transformed on its first request only.
                            decodedStrings = new String[4];
                            // Builds the argument array for the call that yields ONE; TWO and
                            // THREE repeat the same pack, look up and invoke steps with their own
                            // argument.
                            Object[] arguments = ReflectionCache.packArgs(1L);
                            Method method = ReflectionCache.getMethod(5453578379690501604L, key);
                            BigInteger value;
                            try {
                                // Invoked with a null receiver, so the looked-up method has to be
                                // static for the call to succeed. The result is cast to
                                // BigInteger, so any other return type fails here with
                                // ClassCastException.
                                value = (BigInteger) method.invoke(null, arguments);
                            } catch (InvocationTargetException e) {
                                // Unwraps the reflective wrapper so the outer catch receives the
                                // exception the invoked method itself threw.
                                throw e.getTargetException();
                            }
                            ONE = value;
                            arguments = ReflectionCache.packArgs(2L);
                            method = ReflectionCache.getMethod(5453578379690501604L, key);
                            try {
                                value = (BigInteger) method.invoke(null, arguments);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            TWO = value;
                            arguments = ReflectionCache.packArgs(3L);
                            method = ReflectionCache.getMethod(5453578379690501604L, key);
                            try {
                                value = (BigInteger) method.invoke(null, arguments);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            THREE = value;
                            // Leaves both loops; apart from an exception, this is the only way out
                            // of the outer loop.
                            break outer;
                        }
                        default:
                            // Stores a chunk of the first string. If more remains, continue outer
                            // restarts the loop body with xorKey 107 and stage -1 for the next
                            // chunk.
                            strings[index++] = decoded;
                            if ((position += chunkLength) < length) {
                                chunkLength = string.charAt(position);
                                continue outer;
                            }
                            // The first string is used up, so the loop switches to the second
                            // packed string. Its first chunk length is 24, again with no length
                            // char before it.
                            string = "";
                            length = string.length();
                            chunkLength = '\u0018';
                            position = -1;
                            break;
                    }
                    // Shared by both ways into stage 0: after switching strings, and after each
                    // further chunk of the second string. position++ either skips the length char
                    // or moves from -1 to 0 on a fresh string.
                    xorKey = 73;
                    position++;
                    chunk = string.substring(position, position + chunkLength);
                    stage = 0;
                }
            }
        } catch (Throwable t) {
            // The throw keyword lets the compiler treat this path as ending; rethrow itself never
            // returns normally.
            throw rethrow(t);
        }
    }

    /**
     * Validates bitLength, random and the round count, handles two early outcomes, then runs up to
     * additionalCheckWithRounds rounds. Each round either passes and moves on, or ends the call
     * with a result. Passing all rounds returns the same no-argument result (id ending 5812) as
     * the first early exit. certainty is the salt for decodeString and the key for each reflective
     * lookup, and its sign, together with flags, picks the branch. The main path below means
     * certainty positive and flags null.
     */
    public static PrimeCandidate generatePrime(BigInteger bitLength, SecureRandom random, long certainty, int additionalCheckWithRounds) throws Throwable {
        // Both derived keys are XORs of certainty with fixed constants. checkKey goes only to the
        // initial reflective check, and randomKey only to the witness draw.
        long checkKey = certainty ^ 0x3c642a2d2387L;
        long randomKey = certainty ^ 0x21ad43d5e64cL;
        // flags is read once and tested throughout. When it is non-null, most checks below are
        // bypassed by leaving the labeled blocks early.
        String[] flags = PrimeCandidate.flags();
        Object[] arguments;
        Method method;
        // The first reflective call passes the input, a table string and checkKey to a static
        // method (id ending 6164). An exception it throws ends the call before random is examined.
        // (char) -9844 is 55692, because char is an unsigned 16-bit type, so the slot argument is
        // 1239528990 - 55692 = 1239473298.
        arguments = ReflectionCache.packArgs(bitLength, decodeString(1239528990 - (char) -9844, 1239528990 - (char) -1028, (int) certainty), checkKey);
        method = ReflectionCache.getMethod(-4829224041933216164L, certainty);
        try {
            method.invoke(null, arguments);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        // random is checked directly rather than through reflection; the exception message comes
        // from the string table.
        if (random == null) {
            throw new IllegalArgumentException(decodeString(1239528990 - (char) -9845, 1239528990 - (char) -2172, (int) certainty));
        }

        // The labeled blocks stand in for nested ifs: break label jumps to the first statement
        // after that block, so each break below skips the rest of the checks inside it.
        BigInteger candidate;
        validated:
        {
            int value;
            // Leaving evenCheck early skips the boolean query and goes straight to the value == 0
            // test.
            evenCheck:
            {
                int limit;
                // Leaving sizeCheck early skips the integer query and goes straight to the value
                // == limit test.
                sizeCheck:
                {
                    roundsCheck:
                    {
                        // Starts by treating the round count as the value under test, with limit
                        // 1; on the main path both are overwritten below.
                        value = additionalCheckWithRounds;
                        limit = 1;
                        // With certainty not positive, or flags present, the rounds check and the
                        // integer query are skipped, so the later value == limit test compares the
                        // round count with 1.
                        if (certainty <= 0L || flags != null) {
                            break sizeCheck;
                        }
                        // On the main path the round count must be at least 1; for example,
                        // passing 0 rounds throws IllegalArgumentException here.
                        if (value >= limit) {
                            break roundsCheck;
                        }
                        throw new IllegalArgumentException(decodeString(1239528990 - (char) -9842, 1239528990 - (char) -16321, (int) certainty));
                    }
                    // On the main path this asks bitLength for an integer through a no-argument
                    // method (id ending 0496) and compares it with 2 below.
                    arguments = ReflectionCache.packArgs();
                    method = ReflectionCache.getMethod(-4936669084893670496L, certainty);
                    try {
                        value = (Integer) method.invoke(bitLength, arguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // With flags present, both the equality test and the boolean query are
                    // skipped, and value stays as that integer for the value == 0 test.
                    if (flags != null) {
                        break evenCheck;
                    }
                    limit = 2;
                }
                // When the tested value equals the limit, the result of a no-argument static
                // method (id ending 5812) is returned at once; the same method supplies the result
                // when all rounds pass. Example: on the main path, an integer of 2 from the query
                // returns here.
                if (value == limit) {
                    arguments = ReflectionCache.packArgs();
                    method = ReflectionCache.getMethod(-4829049958205705812L, certainty);
                    try {
                        return (PrimeCandidate) method.invoke(null, arguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // On the main path arguments becomes the single int 0 for the boolean query on
                // candidate. With certainty not positive, the flags array itself is passed as the
                // argument array.
                candidate = bitLength;
                arguments = flags;
                if (certainty > 0L) {
                    if (arguments != null) {
                        // With certainty positive and flags present, the boolean query and the
                        // value == 0 exit are skipped, and control goes straight to the round
                        // setup with candidate already set to bitLength.
                        break validated;
                    }
                    arguments = ReflectionCache.packArgs(0);
                }
                method = ReflectionCache.getMethod(-4936447598947162568L, certainty);
                try {
                    // The boolean is mapped to 1 or 0 so it can share the int variable with the
                    // paths that arrive with an integer.
                    value = ((Boolean) method.invoke(candidate, arguments)).booleanValue() ? 1 : 0;
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // A false answer (0) returns the one-argument static method (id ending 8206) applied
            // to the static field with id ending 7824. The same method wraps the factor in the
            // failing branches of a round.
            if (value == 0) {
                arguments = ReflectionCache.packArgs(ReflectionCache.getField(-4829070797884407824L, certainty).get(null));
                method = ReflectionCache.getMethod(-4829449993271388206L, certainty);
                try {
                    return (PrimeCandidate) method.invoke(null, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // Every path that reaches the round setup has candidate equal to bitLength.
            candidate = bitLength;
        }

        // modulus is fixed for the whole call. It is the last argument of each power and squaring
        // step and the argument of both factor computations.
        BigInteger modulus = candidate;
        // predecessor and upperBound come from the same method (id ending 1665) applied to
        // bitLength: once with the field whose id ends 2814 and once with the field whose id ends
        // 7824. Both fields are read again inside the rounds as fixed comparison and squaring
        // arguments.
        arguments = ReflectionCache.packArgs(ReflectionCache.getField(-4829492319950072814L, certainty).get(null));
        method = ReflectionCache.getMethod(-4878973172031771665L, certainty);
        BigInteger predecessor;
        try {
            predecessor = (BigInteger) method.invoke(bitLength, arguments);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        arguments = ReflectionCache.packArgs(ReflectionCache.getField(-4829070797884407824L, certainty).get(null));
        method = ReflectionCache.getMethod(-4878973172031771665L, certainty);
        BigInteger upperBound;
        try {
            upperBound = (BigInteger) method.invoke(bitLength, arguments);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        arguments = ReflectionCache.packArgs();
        // shift is an integer taken from predecessor by a no-argument method. It bounds the
        // squaring loop, which performs at most shift - 1 squarings per round.
        method = ReflectionCache.getMethod(-4829320097766872221L, certainty);
        int shift;
        try {
            shift = (Integer) method.invoke(predecessor, arguments);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        arguments = ReflectionCache.packArgs(shift);
        // oddPart is predecessor transformed with shift as argument. It is the exponent applied to
        // each witness on the main path, computed once and reused in every round.
        method = ReflectionCache.getMethod(-4936312191534533046L, certainty);
        BigInteger oddPart;
        try {
            oddPart = (BigInteger) method.invoke(predecessor, arguments);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        // Counts the rounds that have passed. It is incremented only at the end of a passing round
        // and compared with additionalCheckWithRounds at the top of the loop.
        int round = 0;

        nextRound:
        while (true) {
            Object drawn = null;
            boolean finished;
            // While rounds remain, a witness is drawn by a static method (id ending 9201) given
            // the field with id ending 7824, upperBound, randomKey and the SecureRandom. Once
            // round reaches the count, finished is set instead of drawing.
            if (round < additionalCheckWithRounds) {
                arguments = ReflectionCache.packArgs(ReflectionCache.getField(-4829070797884407824L, certainty).get(null), upperBound, randomKey, random);
                method = ReflectionCache.getMethod(-4879071870252269201L, certainty);
                try {
                    drawn = method.invoke(null, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                finished = false;
            } else {
                finished = true;
            }
            while (true) {
                // All requested rounds have passed. With certainty not negative, the call returns
                // the no-argument result with id ending 5812, the same one as the early exit.
                if (finished) {
                    arguments = ReflectionCache.packArgs();
                    method = ReflectionCache.getMethod(-4829049958205705812L, certainty);
                    try {
                        drawn = (PrimeCandidate) method.invoke(null, arguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (certainty >= 0L) {
                        return (PrimeCandidate) drawn;
                    }
                    finished = false;
                    continue;
                }
                // factor is the witness combined with modulus by a method (id ending 0112). The
                // same method later combines a difference with modulus at the end of a failing
                // round.
                BigInteger witness = (BigInteger) drawn;
                arguments = ReflectionCache.packArgs(modulus);
                method = ReflectionCache.getMethod(-4829378964238600112L, certainty);
                BigInteger factor;
                try {
                    factor = (BigInteger) method.invoke(witness, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                BigInteger power;
                powered:
                {
                    BigInteger exponent;
                    exponentChosen:
                    {
                        coprime:
                        {
                            power = factor;
                            // Negative certainty skips the comparison and raises factor, not the
                            // witness.
                            if (certainty < 0L) {
                                break powered;
                            }
                            exponent = (BigInteger) ReflectionCache.getField(-4829492319950072814L, certainty).get(null);
                            // flags present also skips the comparison, but then factor is raised
                            // to the field value (id ending 2814) rather than to oddPart.
                            if (flags != null) {
                                break exponentChosen;
                            }
                            arguments = ReflectionCache.packArgs(exponent);
                            method = ReflectionCache.getMethod(-4936398671094941511L, certainty);
                            int comparison;
                            try {
                                // factor is compared with the field with id ending 2814. A result
                                // of zero or less keeps the round going with the witness; a
                                // greater result ends the call with factor wrapped by the
                                // one-argument method with id ending 8206.
                                comparison = (Integer) method.invoke(power, arguments);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (comparison <= 0) {
                                break coprime;
                            }
                            arguments = ReflectionCache.packArgs(factor);
                            method = ReflectionCache.getMethod(-4829449993271388206L, certainty);
                            try {
                                return (PrimeCandidate) method.invoke(null, arguments);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                        // On the main path the witness is raised to oddPart with modulus, using
                        // the same method (id ending 4394) as every squaring step.
                        power = witness;
                        exponent = oddPart;
                    }
                    arguments = ReflectionCache.packArgs(exponent, modulus);
                    method = ReflectionCache.getMethod(-4936532290654514394L, certainty);
                    try {
                        power = (BigInteger) method.invoke(power, arguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // current holds the running power. previous, set below, trails it by one squaring,
                // so the last value before a match is still available when a round fails.
                BigInteger current = power;
                String[] state;
                afterRound:
                {
                    passed:
                    {
                        roundPassed:
                        {
                            state = flags;
                            if (certainty < 0L) {
                                break afterRound;
                            }
                            if (state != null) {
                                break passed;
                            }
                            // A round passes at once when the boolean test (id ending 9690) is
                            // true for current against the field with id ending 2814, or, next,
                            // against predecessor.
                            arguments = ReflectionCache.packArgs(ReflectionCache.getField(-4829492319950072814L, certainty).get(null));
                            method = ReflectionCache.getMethod(-4936185116582249690L, certainty);
                            boolean matches;
                            try {
                                matches = (Boolean) method.invoke(current, arguments);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (matches) {
                                break roundPassed;
                            }
                            int matched;
                            checked:
                            {
                                arguments = ReflectionCache.packArgs(predecessor);
                                method = ReflectionCache.getMethod(-4936185116582249690L, certainty);
                                try {
                                    matched = ((Boolean) method.invoke(current, arguments)).booleanValue() ? 1 : 0;
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                // With flags present, the raw answer of the predecessor test is
                                // kept as primeToBase without passing the round here.
                                if (flags != null) {
                                    break checked;
                                }
                                // A true answer against predecessor passes the round with no
                                // squaring; otherwise primeToBase starts at 0 and squaring begins.
                                if (matched != 0 && certainty >= 0L) {
                                    break roundPassed;
                                }
                                matched = 0;
                            }
                            int primeToBase = matched;
                            BigInteger previous = current;
                            // step equals the number of squarings done plus one. With shift 1 no
                            // squaring happens, and the loop goes straight to the settled
                            // evaluation.
                            int step = 1;
                            // Repeated squaring of the current power.
                            while (true) {
                                boolean done;
                                // Example with shift 3: steps 1 and 2 each square current with
                                // modulus (field with id ending 7824 as exponent), and at step 3
                                // done becomes true without squaring.
                                if (step < shift) {
                                    arguments = ReflectionCache.packArgs(ReflectionCache.getField(-4829070797884407824L, certainty).get(null), modulus);
                                    method = ReflectionCache.getMethod(-4936532290654514394L, certainty);
                                    try {
                                        current = (BigInteger) method.invoke(current, arguments);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    done = false;
                                } else {
                                    done = true;
                                }
                                while (true) {
                                    int outcome;
                                    String[] marker;
                                    evaluate:
                                    {
                                        settled:
                                        {
                                            // After each new square, current is tested against
                                            // predecessor before anything else.
                                            if (!done) {
                                                advance:
                                                {
                                                    BigInteger kept;
                                                    keep:
                                                    {
                                                        compared:
                                                        {
                                                            arguments = ReflectionCache.packArgs(predecessor);
                                                            method = ReflectionCache.getMethod(-4936185116582249690L, certainty);
                                                            try {
                                                                outcome = ((Boolean) method.invoke(current, arguments)).booleanValue() ? 1 : 0;
                                                            } catch (InvocationTargetException e) {
                                                                throw e.getTargetException();
                                                            }
                                                            marker = flags;
                                                            if (certainty < 0L) {
                                                                break evaluate;
                                                            }
                                                            if (marker != null) {
                                                                break settled;
                                                            }
                                                            if (flags != null) {
                                                                break compared;
                                                            }
                                                            notMatched:
                                                            {
                                                                // A match sets primeToBase to 1 and, on the main
                                                                // path, switches to the settled evaluation with done
                                                                // true, which then passes the round.
                                                                if (outcome == 0) {
                                                                    break notMatched;
                                                                }
                                                                primeToBase = 1;
                                                                if (certainty >= 0L) {
                                                                    if (flags == null) {
                                                                        done = true;
                                                                        continue;
                                                                    }
                                                                    ConsentAction.update(new int[2]);
                                                                }
                                                            }
                                                            // When there is no match, the main path also tests
                                                            // the square against the field with id ending 2814.
                                                            // A true answer ends the squaring with done true; a
                                                            // false answer keeps the square as previous and
                                                            // advances step.
                                                            if (certainty >= 0L) {
                                                                kept = current;
                                                                if (flags == null) {
                                                                    arguments = ReflectionCache.packArgs(ReflectionCache.getField(-4829492319950072814L, certainty).get(null));
                                                                    method = ReflectionCache.getMethod(-4936185116582249690L, certainty);
                                                                    try {
                                                                        outcome = ((Boolean) method.invoke(kept, arguments)).booleanValue() ? 1 : 0;
                                                                    } catch (InvocationTargetException e) {
                                                                        throw e.getTargetException();
                                                                    }
                                                                    break compared;
                                                                }
                                                                break keep;
                                                            }
                                                            break advance;
                                                        }
                                                        if (outcome != 0) {
                                                            done = true;
                                                            continue;
                                                        }
                                                        kept = current;
                                                    }
                                                    // previous keeps the latest square that matched
                                                    // neither value, so a failing round can use it
                                                    // afterwards.
                                                    previous = kept;
                                                    step++;
                                                }
                                                if (flags != null) {
                                                    done = true;
                                                    continue;
                                                }
                                                // Leaves the inner loop so the outer squaring loop
                                                // can compute the next square.
                                                break;
                                            }
                                            if (certainty < 0L) {
                                                done = false;
                                                continue;
                                            }
                                            // When squaring stops, the outcome is whether any
                                            // square matched predecessor.
                                            outcome = primeToBase;
                                        }
                                        marker = flags;
                                    }
                                    late:
                                    {
                                        early:
                                        {
                                            if (certainty < 0L) {
                                                break late;
                                            }
                                            if (marker != null) {
                                                break early;
                                            }
                                            // Any match with predecessor passes the round.
                                            // Otherwise current is tested against the field with
                                            // id ending 2814 to choose how the failing round ends.
                                            if (outcome != 0) {
                                                break roundPassed;
                                            }
                                            arguments = ReflectionCache.packArgs(ReflectionCache.getField(-4829492319950072814L, certainty).get(null));
                                            method = ReflectionCache.getMethod(-4936185116582249690L, certainty);
                                            try {
                                                outcome = ((Boolean) method.invoke(current, arguments)).booleanValue() ? 1 : 0;
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                        }
                                        marker = flags;
                                    }
                                    Object result;
                                    resultReady:
                                    {
                                        withFactor:
                                        {
                                            compare:
                                            {
                                                squaredChecked:
                                                {
                                                    if (marker != null) {
                                                        break compare;
                                                    }
                                                    // If current did not match that field, one more
                                                    // square is taken. previous becomes current, and is
                                                    // replaced by the square only when the square also
                                                    // fails the same test.
                                                    if (outcome != 0) {
                                                        break squaredChecked;
                                                    }
                                                    previous = current;
                                                    arguments = ReflectionCache.packArgs(ReflectionCache.getField(-4829070797884407824L, certainty).get(null), modulus);
                                                    method = ReflectionCache.getMethod(-4936532290654514394L, certainty);
                                                    BigInteger squared;
                                                    try {
                                                        squared = (BigInteger) method.invoke(current, arguments);
                                                    } catch (InvocationTargetException e) {
                                                        throw e.getTargetException();
                                                    }
                                                    arguments = ReflectionCache.packArgs(ReflectionCache.getField(-4829492319950072814L, certainty).get(null));
                                                    method = ReflectionCache.getMethod(-4936185116582249690L, certainty);
                                                    try {
                                                        outcome = ((Boolean) method.invoke(squared, arguments)).booleanValue() ? 1 : 0;
                                                    } catch (InvocationTargetException e) {
                                                        throw e.getTargetException();
                                                    }
                                                    if (flags != null) {
                                                        break compare;
                                                    }
                                                    if (outcome == 0) {
                                                        previous = squared;
                                                    }
                                                }
                                                // The failing round's value is previous reduced by
                                                // the field with id ending 2814, using the method
                                                // that produced predecessor, then combined with
                                                // modulus by the method that produced factor.
                                                // Example: when current matched the field, previous
                                                // is the last square that did not.
                                                arguments = ReflectionCache.packArgs(ReflectionCache.getField(-4829492319950072814L, certainty).get(null));
                                                method = ReflectionCache.getMethod(-4878973172031771665L, certainty);
                                                Object difference;
                                                try {
                                                    difference = method.invoke(previous, arguments);
                                                } catch (InvocationTargetException e) {
                                                    throw e.getTargetException();
                                                }
                                                arguments = ReflectionCache.packArgs(modulus);
                                                method = ReflectionCache.getMethod(-4829378964238600112L, certainty);
                                                try {
                                                    factor = (BigInteger) method.invoke(difference, arguments);
                                                } catch (InvocationTargetException e) {
                                                    throw e.getTargetException();
                                                }
                                                result = factor;
                                                // With certainty not positive, the factor is wrapped
                                                // directly by the one-argument method, with no
                                                // comparison.
                                                if (certainty <= 0L) {
                                                    break resultReady;
                                                }
                                                // flags present also skips the comparison and wraps
                                                // the factor.
                                                if (flags != null) {
                                                    break withFactor;
                                                }
                                                arguments = ReflectionCache.packArgs(ReflectionCache.getField(-4829492319950072814L, certainty).get(null));
                                                method = ReflectionCache.getMethod(-4936398671094941511L, certainty);
                                                try {
                                                    outcome = (Integer) method.invoke(result, arguments);
                                                } catch (InvocationTargetException e) {
                                                    throw e.getTargetException();
                                                }
                                            }
                                            // A comparison of zero or less ends the call with a
                                            // different no-argument result (id ending 8778) from
                                            // the one returned when all rounds pass. A greater
                                            // result wraps factor with the one-argument method.
                                            if (outcome <= 0) {
                                                arguments = ReflectionCache.packArgs();
                                                method = ReflectionCache.getMethod(-4829738168591608778L, certainty);
                                                try {
                                                    return (PrimeCandidate) method.invoke(null, arguments);
                                                } catch (InvocationTargetException e) {
                                                    throw e.getTargetException();
                                                }
                                            }
                                            result = factor;
                                        }
                                        arguments = ReflectionCache.packArgs(result);
                                        method = ReflectionCache.getMethod(-4829449993271388206L, certainty);
                                        try {
                                            result = method.invoke(null, arguments);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                    }
                                    // Every failing round ends the call here or at the no-argument
                                    // exit above; none goes on to another round.
                                    return (PrimeCandidate) result;
                                }
                            }
                        }
                        // Only a passed round reaches this, through roundPassed, so round counts
                        // passed rounds.
                        round++;
                    }
                    state = flags;
                }
                // With flags null the next round starts. Otherwise finished is set, and the next
                // pass of the loop returns the all-rounds-passed result when certainty is not
                // negative.
                if (state == null) {
                    continue nextRound;
                }
                finished = true;
            }
        }
    }

    /**
     * Validates value against two integer measures and throws IllegalArgumentException with name
     * in front of a table message. On the main path (certainty positive, flags null), value must
     * be non-null, the first measure at least 1 and the second at least 2. With certainty not
     * positive or flags present, only the first measure is taken, and it is compared with 1.
     */
    private static void checkArgument(BigInteger value, String name, long certainty) throws Throwable {
        String[] flags = PrimeCandidate.flags();
        invalid:
        {
            BigInteger target;
            Object[] arguments;
            prepared:
            {
                target = value;
                // With certainty not positive, the flags array is used directly as the argument
                // array of the first measure.
                arguments = flags;
                if (certainty <= 0L) {
                    break prepared;
                }
                if (arguments == null) {
                    if (target == null) {
                        break invalid;
                    }
                    target = value;
                }
                arguments = ReflectionCache.packArgs();
            }
            int measured;
            int minimum;
            measuring:
            {
                // The first measure is a no-argument integer method (id ending 3569) invoked on
                // target, looked up with certainty as its key like every other lookup here.
                Method method = ReflectionCache.getMethod(-6932397826243243569L, certainty);
                try {
                    measured = (Integer) method.invoke(target, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                minimum = 1;
                if (certainty <= 0L || flags != null) {
                    break measuring;
                }
                if (measured < minimum) {
                    break invalid;
                }
                // The second measure uses a different method id on value and replaces the first
                // result before the final comparison, so both bounds must hold; for example, a
                // first measure of 5 and a second of 1 still fails.
                Object[] noArguments = ReflectionCache.packArgs();
                method = ReflectionCache.getMethod(-7423530895687045081L, certainty);
                try {
                    measured = (Integer) method.invoke(value, noArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                minimum = 2;
            }
            if (measured < minimum) {
                break invalid;
            }
            return;
        }
        // The message starts with name and continues with a table string selected by the fixed
        // slot and mask expressions together with certainty.
        throw new IllegalArgumentException("" + name + decodeString(1674419250 + 25316, -1674419250 - -3940, (int) certainty));
    }

    // Decodes an entry of the string table on first use and caches it.
    private static String decodeString(int slot, int mask, int salt) {
        // Only the low 16 bits of slot ^ salt ^ 0x64dd select the slot, and the result must be 0
        // to 3 to fit the four-entry tables. Example: a combined value of 0x10002 masks to 2.
        int index = (slot ^ salt ^ 0x64dd) & 0xffff;
        // A null slot has not been processed yet; once filled, it is returned on later calls
        // without further work.
        if (decodedStrings[index] == null) {
            char[] chars = encodedStrings[index].toCharArray();
            int offset;
            // The low byte of the first character picks a starting delta from a fixed 256-entry
            // table. Only that byte matters, so first characters that differ above bit 7 select
            // the same delta, and every entry needs at least one character.
            switch (chars[0] & 0xff) {
                case 0:
                    offset = 0x1b;
                    break;
                case 1:
                    offset = 0xff;
                    break;
                case 2:
                    offset = 0xb4;
                    break;
                case 3:
                    offset = 0xf7;
                    break;
                case 4:
                    offset = 0x77;
                    break;
                case 5:
                    offset = 0x9b;
                    break;
                case 6:
                    offset = 0xda;
                    break;
                case 7:
                    offset = 0x17;
                    break;
                case 8:
                    offset = 0x58;
                    break;
                case 9:
                    offset = 0x68;
                    break;
                case 10:
                    offset = 0x9;
                    break;
                case 11:
                    offset = 0x3f;
                    break;
                case 12:
                    offset = 0xd3;
                    break;
                case 13:
                    offset = 0x8e;
                    break;
                case 14:
                    offset = 0x4;
                    break;
                case 15:
                    offset = 0xaa;
                    break;
                case 16:
                    offset = 0x71;
                    break;
                case 17:
                    offset = 0x22;
                    break;
                case 18:
                    offset = 0xdf;
                    break;
                case 19:
                    offset = 0xe9;
                    break;
                case 20:
                    offset = 0xdc;
                    break;
                case 21:
                    offset = 0xef;
                    break;
                case 22:
                    offset = 0x91;
                    break;
                case 23:
                    offset = 0xa7;
                    break;
                case 24:
                    offset = 0x80;
                    break;
                case 25:
                    offset = 0xf8;
                    break;
                case 26:
                    offset = 0x8;
                    break;
                case 27:
                    offset = 0x7b;
                    break;
                case 28:
                    offset = 0x40;
                    break;
                case 29:
                    offset = 0x2d;
                    break;
                case 30:
                    offset = 0xe0;
                    break;
                case 31:
                    offset = 0xbc;
                    break;
                case 32:
                    offset = 0x3d;
                    break;
                case 33:
                    offset = 0x35;
                    break;
                case 34:
                    offset = 0xee;
                    break;
                case 35:
                    offset = 0x28;
                    break;
                case 36:
                    offset = 0x92;
                    break;
                case 37:
                    offset = 0x4d;
                    break;
                case 38:
                    offset = 0x49;
                    break;
                case 39:
                    offset = 0x30;
                    break;
                case 40:
                    offset = 0x7c;
                    break;
                case 41:
                    offset = 0x74;
                    break;
                case 42:
                    offset = 0xb6;
                    break;
                case 43:
                    offset = 0xa6;
                    break;
                case 44:
                    offset = 0xeb;
                    break;
                case 45:
                    offset = 0x7f;
                    break;
                case 46:
                    offset = 0xd9;
                    break;
                case 47:
                    offset = 0x3e;
                    break;
                case 48:
                    offset = 0xa0;
                    break;
                case 49:
                    offset = 0x4e;
                    break;
                case 50:
                    offset = 0x66;
                    break;
                case 51:
                    offset = 0x16;
                    break;
                case 52:
                    offset = 0x9f;
                    break;
                case 53:
                    offset = 0x7;
                    break;
                case 54:
                    offset = 0x7e;
                    break;
                case 55:
                    offset = 0x42;
                    break;
                case 56:
                    offset = 0x37;
                    break;
                case 57:
                    offset = 0xd6;
                    break;
                case 58:
                    offset = 0x56;
                    break;
                case 59:
                    offset = 0xfd;
                    break;
                case 60:
                    offset = 0xba;
                    break;
                case 61:
                    offset = 0x52;
                    break;
                case 62:
                    offset = 0xa4;
                    break;
                case 63:
                    offset = 0x2f;
                    break;
                case 64:
                    offset = 0xb8;
                    break;
                case 65:
                    offset = 0x53;
                    break;
                case 66:
                    offset = 0x70;
                    break;
                case 67:
                    offset = 0x96;
                    break;
                case 68:
                    offset = 0x7d;
                    break;
                case 69:
                    offset = 0x15;
                    break;
                case 70:
                    offset = 0xca;
                    break;
                case 71:
                    offset = 0x3b;
                    break;
                case 72:
                    offset = 0xfb;
                    break;
                case 73:
                    offset = 0x72;
                    break;
                case 74:
                    offset = 0x8b;
                    break;
                case 75:
                    offset = 0xd5;
                    break;
                case 76:
                    offset = 0xc7;
                    break;
                case 77:
                    offset = 0xb5;
                    break;
                case 78:
                    offset = 0x88;
                    break;
                case 79:
                    offset = 0xc8;
                    break;
                case 80:
                    offset = 0xb9;
                    break;
                case 81:
                    offset = 0x62;
                    break;
                case 82:
                    offset = 0x34;
                    break;
                case 83:
                    offset = 0x32;
                    break;
                case 84:
                    offset = 0xe6;
                    break;
                case 85:
                    offset = 0x48;
                    break;
                case 86:
                    offset = 0xb0;
                    break;
                case 87:
                    offset = 0x29;
                    break;
                case 88:
                    offset = 0x23;
                    break;
                case 89:
                    offset = 0x51;
                    break;
                case 90:
                    offset = 0xa8;
                    break;
                case 91:
                    offset = 0x1;
                    break;
                case 92:
                    offset = 0x1e;
                    break;
                case 93:
                    offset = 0x5e;
                    break;
                case 94:
                    offset = 0x64;
                    break;
                case 95:
                    offset = 0xc4;
                    break;
                case 96:
                    offset = 0x6e;
                    break;
                case 97:
                    offset = 0xc;
                    break;
                case 98:
                    offset = 0x20;
                    break;
                case 99:
                    offset = 0x1f;
                    break;
                case 100:
                    offset = 0xd2;
                    break;
                case 101:
                    offset = 0xc6;
                    break;
                case 102:
                    offset = 0xd;
                    break;
                case 103:
                    offset = 0xc0;
                    break;
                case 104:
                    offset = 0x9c;
                    break;
                case 105:
                    offset = 0x4f;
                    break;
                case 106:
                    offset = 0xb3;
                    break;
                case 107:
                    offset = 0xf0;
                    break;
                case 108:
                    offset = 0xcd;
                    break;
                case 109:
                    offset = 0xb;
                    break;
                case 110:
                    offset = 0x1c;
                    break;
                case 111:
                    offset = 0x33;
                    break;
                case 112:
                    offset = 0x9d;
                    break;
                case 113:
                    offset = 0xd1;
                    break;
                case 114:
                    offset = 0x99;
                    break;
                case 115:
                    offset = 0xfe;
                    break;
                case 116:
                    offset = 0x25;
                    break;
                case 117:
                    offset = 0xcc;
                    break;
                case 118:
                    offset = 0x57;
                    break;
                case 119:
                    offset = 0x44;
                    break;
                case 120:
                    offset = 0x85;
                    break;
                case 121:
                    offset = 0x76;
                    break;
                case 122:
                    offset = 0x43;
                    break;
                case 123:
                    offset = 0x31;
                    break;
                case 124:
                    offset = 0xa2;
                    break;
                case 125:
                    offset = 0x81;
                    break;
                case 126:
                    offset = 0x8a;
                    break;
                case 127:
                    offset = 0xa1;
                    break;
                case 128:
                    offset = 0x5b;
                    break;
                case 129:
                    offset = 0x67;
                    break;
                case 130:
                    offset = 0xea;
                    break;
                case 131:
                    offset = 0x69;
                    break;
                case 132:
                    offset = 0x12;
                    break;
                case 133:
                    offset = 0xaf;
                    break;
                case 134:
                    offset = 0xbe;
                    break;
                case 135:
                    offset = 0x14;
                    break;
                case 136:
                    offset = 0xe1;
                    break;
                case 137:
                    offset = 0xd4;
                    break;
                case 138:
                    offset = 0xd0;
                    break;
                case 139:
                    offset = 0x36;
                    break;
                case 140:
                    offset = 0xab;
                    break;
                case 141:
                    offset = 0x2;
                    break;
                case 142:
                    offset = 0xe3;
                    break;
                case 143:
                    offset = 0xc1;
                    break;
                case 144:
                    offset = 0xed;
                    break;
                case 145:
                    offset = 0x86;
                    break;
                case 146:
                    offset = 0x84;
                    break;
                case 147:
                    offset = 0x2e;
                    break;
                case 148:
                    offset = 0x46;
                    break;
                case 149:
                    offset = 0x89;
                    break;
                case 150:
                    offset = 0xe;
                    break;
                case 151:
                    offset = 0x78;
                    break;
                case 152:
                    offset = 0x83;
                    break;
                case 153:
                    offset = 0xdd;
                    break;
                case 154:
                    offset = 0x13;
                    break;
                case 155:
                    offset = 0xf5;
                    break;
                case 156:
                    offset = 0xc2;
                    break;
                case 157:
                    offset = 0xdb;
                    break;
                case 158:
                    offset = 0x19;
                    break;
                case 159:
                    offset = 0x39;
                    break;
                case 160:
                    offset = 0xd7;
                    break;
                case 161:
                    offset = 0xac;
                    break;
                case 162:
                    offset = 0xcf;
                    break;
                case 163:
                    offset = 0x95;
                    break;
                case 164:
                    offset = 0x21;
                    break;
                case 165:
                    offset = 0x2a;
                    break;
                case 166:
                    offset = 0xae;
                    break;
                case 167:
                    offset = 0x45;
                    break;
                case 168:
                    offset = 0x47;
                    break;
                case 169:
                    offset = 0xf9;
                    break;
                case 170:
                    offset = 0xad;
                    break;
                case 171:
                    offset = 0x7a;
                    break;
                case 172:
                    offset = 0x3a;
                    break;
                case 173:
                    offset = 0x93;
                    break;
                case 174:
                    offset = 0x75;
                    break;
                case 175:
                    offset = 0xb2;
                    break;
                case 176:
                    offset = 0xce;
                    break;
                case 177:
                    offset = 0xf3;
                    break;
                case 178:
                    offset = 0x5c;
                    break;
                case 179:
                    offset = 0xb7;
                    break;
                case 180:
                    offset = 0x27;
                    break;
                case 181:
                    offset = 0xe7;
                    break;
                case 182:
                    offset = 0xec;
                    break;
                case 183:
                    offset = 0x79;
                    break;
                case 184:
                    offset = 0xfc;
                    break;
                case 185:
                    offset = 0x60;
                    break;
                case 186:
                    offset = 0x0;
                    break;
                case 187:
                    offset = 0x3c;
                    break;
                case 188:
                    offset = 0xcb;
                    break;
                case 189:
                    offset = 0x41;
                    break;
                case 190:
                    offset = 0x5a;
                    break;
                case 191:
                    offset = 0x50;
                    break;
                case 192:
                    offset = 0xa5;
                    break;
                case 193:
                    offset = 0x6a;
                    break;
                case 194:
                    offset = 0x1a;
                    break;
                case 195:
                    offset = 0x4a;
                    break;
                case 196:
                    offset = 0x98;
                    break;
                case 197:
                    offset = 0xbf;
                    break;
                case 198:
                    offset = 0x3;
                    break;
                case 199:
                    offset = 0x11;
                    break;
                case 200:
                    offset = 0x82;
                    break;
                case 201:
                    offset = 0xbb;
                    break;
                case 202:
                    offset = 0xd8;
                    break;
                case 203:
                    offset = 0xf;
                    break;
                case 204:
                    offset = 0xb1;
                    break;
                case 205:
                    offset = 0x2b;
                    break;
                case 206:
                    offset = 0xf2;
                    break;
                case 207:
                    offset = 0x63;
                    break;
                case 208:
                    offset = 0xc5;
                    break;
                case 209:
                    offset = 0xe4;
                    break;
                case 210:
                    offset = 0xc9;
                    break;
                case 211:
                    offset = 0x8f;
                    break;
                case 212:
                    offset = 0xfa;
                    break;
                case 213:
                    offset = 0x61;
                    break;
                case 214:
                    offset = 0x10;
                    break;
                case 215:
                    offset = 0x6b;
                    break;
                case 216:
                    offset = 0x6c;
                    break;
                case 217:
                    offset = 0x65;
                    break;
                case 218:
                    offset = 0x6;
                    break;
                case 219:
                    offset = 0x6f;
                    break;
                case 220:
                    offset = 0xa;
                    break;
                case 221:
                    offset = 0xe2;
                    break;
                case 222:
                    offset = 0xbd;
                    break;
                case 223:
                    offset = 0xa3;
                    break;
                case 224:
                    offset = 0xf4;
                    break;
                case 225:
                    offset = 0x54;
                    break;
                case 226:
                    offset = 0x4b;
                    break;
                case 227:
                    offset = 0x6d;
                    break;
                case 228:
                    offset = 0x97;
                    break;
                case 229:
                    offset = 0x1d;
                    break;
                case 230:
                    offset = 0xe8;
                    break;
                case 231:
                    offset = 0x24;
                    break;
                case 232:
                    offset = 0x2c;
                    break;
                case 233:
                    offset = 0xa9;
                    break;
                case 234:
                    offset = 0x9e;
                    break;
                case 235:
                    offset = 0xc3;
                    break;
                case 236:
                    offset = 0xde;
                    break;
                case 237:
                    offset = 0x38;
                    break;
                case 238:
                    offset = 0x26;
                    break;
                case 239:
                    offset = 0x5d;
                    break;
                case 240:
                    offset = 0x9a;
                    break;
                case 241:
                    offset = 0x8c;
                    break;
                case 242:
                    offset = 0x55;
                    break;
                case 243:
                    offset = 0x5;
                    break;
                case 244:
                    offset = 0x94;
                    break;
                case 245:
                    offset = 0xf6;
                    break;
                case 246:
                    offset = 0x18;
                    break;
                case 247:
                    offset = 0xf1;
                    break;
                case 248:
                    offset = 0x87;
                    break;
                case 249:
                    offset = 0x90;
                    break;
                case 250:
                    offset = 0x73;
                    break;
                case 251:
                    offset = 0xe5;
                    break;
                case 252:
                    offset = 0x4c;
                    break;
                case 253:
                    offset = 0x59;
                    break;
                case 254:
                    offset = 0x8d;
                    break;
                // Reached only for a low byte of 255, because & 0xff keeps values in 0 to 255 and
                // every other value has its own case.
                default:
                    offset = 0x5f;
                    break;
            }
            int delta = offset;
            int mixed;
            // Two 8-bit keys come from mask ^ salt: the even-position key from bits 0 to 7, the
            // odd-position key from bits 8 to 15, each minus delta and wrapped into 0 to 255.
            // Example: a low byte of 0x10 with delta 0x1b gives 16 - 27 = -11, which wraps to 245.
            int evenKey = ((mixed = mask ^ salt) & 0xff) - delta;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // The & 0xffff before the shift drops bits 16 and up, so only the second byte feeds
            // oddKey.
            int oddKey = ((mixed & 0xffff) >>> 8) - delta;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Characters alternate between the two keys by position parity, and each key then
            // advances on its own: it is rotated right by 3 within 8 bits and XORed with the
            // character just produced. Example: key 0x01 rotates to 0x20 before that XOR.
            for (int position = 0; position < chars.length; position++) {
                int parity = position % 2;
                int current = position;
                char c = chars[current];
                if (parity == 0) {
                    chars[current] = (char) (c ^ evenKey);
                    // chars[position] is already the output character at this point, so each key
                    // depends on the previous output of its own parity. A change early in an entry
                    // alters every later character of the same parity.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[current] = (char) (c ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
                }
            }
            // Interned and stored, so later calls for the same slot return the same String.
            decodedStrings[index] = new String(chars).intern();
        }
        return decodedStrings[index];
    }

    /**
     * Throws the given Throwable unchanged. The cast to T is unchecked and erased at runtime, so a
     * checked exception passes through callers that do not declare it. The RuntimeException return
     * type lets callers write throw rethrow(t), and no value is ever returned.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
