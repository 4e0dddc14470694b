/*
 * Rebuilds a directory tree under an output path from a remote block map, reusing local content
 * where possible and fetching the rest. DirMerger.merge starts three background downloads, checks
 * their sizes against a hashed size record, decompresses and protobuf-decodes them, then runs
 * three joined phases in order: create files, fetch remote chunks, copy local chunks. The
 * companion holds a lazily decoded string table that supplies the messages and names used along
 * the way. A reflectively resolved Long source is read before and after each phase, and the
 * differences are printed.
 */
package com.jetbrains.rd.platform.codeWithMe.blockmap

import com.jetbrains.codeWithMe.model.ReflectionCache
import com.jetbrains.rd.platform.codeWithMe.blockmap.misc.decompress
import java.lang.reflect.InvocationTargetException
import java.nio.charset.StandardCharsets
import java.nio.file.Paths
import java.util.Base64
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.ForkJoinTask
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.protobuf.ProtoBuf

/**
 * Holds the local block maps keyed by directory name, the target release, and the output root;
 * NET_PARALLELISM sizes the shared download pool, and WRITE_PARALLELISM sizes the copy pool and,
 * doubled, the file-creation pool.
 */
class DirMerger(
    private val localDirs: Map<String, DirBlockMap>,
    private val desiredVersion: DesiredVersion,
    private val outputPath: String,
    private val NET_PARALLELISM: Int = 3,
    private val WRITE_PARALLELISM: Int = 5
) {
    /**
     * Runs the whole merge synchronously and returns only after every phase's tasks are joined;
     * any size, hash or path check that fails throws a RuntimeException.
     */
    @OptIn(ExperimentalSerializationApi::class)
    fun merge() {
        // Only the low 32 bits survive key.toInt(), and that Int is what each decryptString call
        // in this method receives.
        val key = 81067870688030L
        // the timestamp source is resolved reflectively by key
        val start = run {
            val args = ReflectionCache.packArgs()
            val method = ReflectionCache.getMethod(-7899033688308151441L, key)
            try {
                // The InvocationTargetException wrapper is unwrapped so callers see the invoked
                // method's own exception; the same pattern repeats at every reflective read below.
                method.invoke(null, *args) as Long
            } catch (e: InvocationTargetException) {
                throw e.targetException
            }
        }
        val pool = ForkJoinPool(NET_PARALLELISM)

        val releaseGetter = ReleaseGetter(desiredVersion)

        // All three downloads go to the same pool before any local work starts, so they run while
        // the local block maps are built.
        val sizesTask = DownloadFile(decryptString(363000569, 362976453, key.toInt()), releaseGetter)
        pool.submit(sizesTask)
        val dirBlockMapTask = DownloadFile(decryptString(363000574, 362989761, key.toInt()), releaseGetter)
        pool.submit(dirBlockMapTask)
        val chunksTask = DownloadFile(decryptString(363000575, 362976975, key.toInt()), releaseGetter)
        pool.submit(chunksTask)

        // Built here so it overlaps the downloads; the later chunk search and copy tasks both
        // reuse this one map.
        val localFileMaps = createLocalBlockMaps(localDirs)

        // Blocks until the size record arrives; each pair is (decompressed size, compressed size),
        // e.g. a record "100;40;200;80;h" gives blocksSize=(100,40) and linesSize=(200,80).
        val (blocksSize, linesSize) = getSizes(sizesTask)

        val dirBlockMapContent = dirBlockMapTask.get()
        // The downloaded bytes must match the recorded compressed length exactly before
        // decompression is attempted.
        if (dirBlockMapContent.size != blocksSize.second) throw RuntimeException(decryptString(363000572, 362983376, key.toInt()))
        // The output buffer is sized to the recorded decompressed length, so that record must be
        // right for decompress to fill it.
        val decompressedDirBlockMapContent = ByteArray(blocksSize.first)
        decompress(dirBlockMapContent, decompressedDirBlockMapContent)

        val remoteDirBlockMap = ProtoBuf.decodeFromByteArray(DirBlockMap.serializer(), decompressedDirBlockMapContent)
        val chunkBlocksPerFile = mutableMapOf<FileInfo, List<Chunk>>()
        val outputBase = Paths.get(outputPath).toAbsolutePath().normalize()
        // For each remote file, the loop rejects escaping names, makes sure an empty file exists,
        // and records the chunks findRemoteChunks returns for it.
        for (remoteFileInfo in remoteDirBlockMap.fileInfos) {
            val filePath = Paths.get(outputPath, remoteFileInfo.name)
            // Both paths are made absolute and normalized before comparing, so a name such as
            // "../x" resolves outside outputBase and is rejected.
            if (!filePath.toAbsolutePath().normalize().startsWith(outputBase)) {
                throw RuntimeException("File name is outside of the output directory: " + remoteFileInfo.name)
            }
            val file = filePath.toFile()
            if (!file.exists()) {
                // mkdirs is skipped when the path has no parent; createNewFile leaves files that
                // already exist untouched.
                file.parentFile?.mkdirs()
                file.createNewFile()
            }
            chunkBlocksPerFile[remoteFileInfo] = findRemoteChunks(remoteDirBlockMap, remoteFileInfo, localFileMaps)
        }

        val contentChunks = chunksTask.get()

        // Same exact compressed-length check as for the block map, using the second size pair.
        if (contentChunks.size != linesSize.second) throw RuntimeException(decryptString(363000573, 362996725, key.toInt()))

        val decompressedContentChunks = ByteArray(linesSize.first)
        decompress(contentChunks, decompressedContentChunks)

        val lines = ProtoBuf.decodeFromByteArray(ListSerializer(Chunk.serializer()), decompressedContentChunks)

        // Indexes chunks by hash for lookup by the net tasks; if two chunks share a hash, the
        // later one in the list wins.
        val chunksMap = mutableMapOf<String, Chunk>()
        for (line in lines) {
            chunksMap[line.hash] = line
        }

        val preparedAt = run {
            val args = ReflectionCache.packArgs()
            val method = ReflectionCache.getMethod(-7899033688308151441L, key)
            try {
                method.invoke(null, *args) as Long
            } catch (e: InvocationTargetException) {
                throw e.targetException
            }
        }
        // Each phase prints a label followed by an elapsed difference divided by 1000.0f, so a
        // difference of 2500 prints as 2.5.
        println(decryptString(363000562, 363000396, key.toInt()) + (preparedAt - start) / (1000.0f))
        // Reset before each phase so every printed figure covers only that phase.
        var time = run {
            val args = ReflectionCache.packArgs()
            val method = ReflectionCache.getMethod(-7899033688308151441L, key)
            try {
                method.invoke(null, *args) as Long
            } catch (e: InvocationTargetException) {
                throw e.targetException
            }
        }

        //create files
        val createPool = ForkJoinPool(WRITE_PARALLELISM * 2)
        val createTasks = mutableListOf<ForkJoinTask<*>>()
        for (file in remoteDirBlockMap.fileInfos) {
            val task = CreateFileTask(file, outputPath = outputPath)
            createTasks.add(createPool.submit(task))
        }

        // All creations finish before any chunk is fetched, so the phases never overlap.
        createTasks.forEach { it.join() }

        val createdAt = run {
            val args = ReflectionCache.packArgs()
            val method = ReflectionCache.getMethod(-7899033688308151441L, key)
            try {
                method.invoke(null, *args) as Long
            } catch (e: InvocationTargetException) {
                throw e.targetException
            }
        }
        println(decryptString(363000563, -362999349, key.toInt()) + (createdAt - time) / (1000.0f))
        time = run {
            val args = ReflectionCache.packArgs()
            val method = ReflectionCache.getMethod(-7899033688308151441L, key)
            try {
                method.invoke(null, *args) as Long
            } catch (e: InvocationTargetException) {
                throw e.targetException
            }
        }

        //resolve file chunks
        val filteredMap = chunkBlocksPerFile.filterValues { it.isNotEmpty() }
        val netTasks = java.util.ArrayList<ForkJoinTask<*>>(filteredMap.size)
        for (file in filteredMap) {
            val task = NetFileTask(file.key, file.value, chunksMap, releaseGetter, outputPath)
            // Net tasks reuse the first pool, so at most NET_PARALLELISM of them run at once
            // alongside any work still queued there.
            netTasks.add(pool.submit(task))
        }

        netTasks.forEach { it.join() }

        val downloadedAt = run {
            val args = ReflectionCache.packArgs()
            val method = ReflectionCache.getMethod(-7899033688308151441L, key)
            try {
                method.invoke(null, *args) as Long
            } catch (e: InvocationTargetException) {
                throw e.targetException
            }
        }
        println(decryptString(363000560, -362976620, key.toInt()) + (downloadedAt - time) / (1000.0f))
        time = run {
            val args = ReflectionCache.packArgs()
            val method = ReflectionCache.getMethod(-7899033688308151441L, key)
            try {
                method.invoke(null, *args) as Long
            } catch (e: InvocationTargetException) {
                throw e.targetException
            }
        }

        //copy chunks from local files
        val pool2 = ForkJoinPool(WRITE_PARALLELISM)
        val filesTasks = mutableListOf<ForkJoinTask<*>>()
        for (file in remoteDirBlockMap.fileInfos) {
            // Each copy task is given every local directory and map, not only a per-file subset.
            val task = CopyChunksFromFileTask(localDirs, remoteDirBlockMap, localFileMaps, file, outputPath = outputPath)
            filesTasks.add(pool2.submit(task))
        }

        filesTasks.forEach { it.join() }

        val copiedAt = run {
            val args = ReflectionCache.packArgs()
            val method = ReflectionCache.getMethod(-7899033688308151441L, key)
            try {
                method.invoke(null, *args) as Long
            } catch (e: InvocationTargetException) {
                throw e.targetException
            }
        }
        println(decryptString(363000561, 362990276, key.toInt()) + (copiedAt - time) / (1000.0f))
    }

    /**
     * Reads the size record, requires exactly five ';'-separated fields, hashes the first four
     * joined with no separator, and compares the Base64 of that digest with the fifth field; it
     * returns the first two fields and the next two as Int pairs.
     */
    private fun getSizes(bytesFileTask: DownloadFile): Pair<Pair<Int, Int>, Pair<Int, Int>> {
        val key = 46490991544776L
        val sizes = bytesFileTask.get()
        val s = String(sizes, StandardCharsets.UTF_8)
        val s1 = s.split(';')
        // Any count other than five, including an empty record (which splits into one field),
        // throws.
        if (s1.size != 5) {
            throw RuntimeException(decryptString(-2029443038, 2029431056, key.toInt()))
        }
        // Fields are concatenated without separators, so "1;23;4;5" and "12;3;4;5" feed the same
        // bytes to the digest.
        val s2 = s1[0] + s1[1] + s1[2] + s1[3]
        // encoder, digest factory and digest call are resolved reflectively by key
        val encoderArgs = ReflectionCache.packArgs()
        val encoderMethod = ReflectionCache.getMethod(5419856249714294926L, key)
        val encoder = try {
            encoderMethod.invoke(null, *encoderArgs) as Base64.Encoder
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
        val digestArgs = ReflectionCache.packArgs(decryptString(-2029443037, -2029450629, key.toInt()))
        val digestFactory = ReflectionCache.getMethod(5419890587458898865L, key)
        // The digest object comes from a factory called with a name taken from the string table,
        // and the hash call is then invoked on that object.
        val digest = try {
            digestFactory.invoke(null, *digestArgs)
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
        val hashArgs = ReflectionCache.packArgs(s2.toByteArray(Charsets.UTF_8))
        val hashMethod = ReflectionCache.getMethod(5419992535951118689L, key)
        val hashBytes = try {
            hashMethod.invoke(digest, *hashArgs) as ByteArray
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
        val hash = encoder.encodeToString(hashBytes)
        // A mismatch throws before any field is parsed; non-numeric fields that pass the check
        // still fail in toInt.
        if (hash != s1[4]) throw RuntimeException(decryptString(-2029443011, 2029437961, key.toInt()))
        return Pair(Pair(s1[0].toInt(), s1[1].toInt()), Pair(s1[2].toInt(), s1[3].toInt()))
    }

    private companion object {
        /**
         * A 256-entry permutation indexed by the low byte of an encoded entry's first char, giving
         * the shift that offsets both decode keys.
         */
        private val SUBSTITUTION = intArrayOf(
            20, 98, 58, 152, 57, 56, 89, 52, 18, 53,
            42, 71, 62, 61, 102, 223, 3, 110, 125, 136,
            162, 32, 11, 249, 178, 181, 190, 129, 127, 255,
            28, 122, 156, 43, 67, 105, 238, 194, 24, 100,
            117, 207, 81, 23, 208, 54, 231, 157, 91, 84,
            86, 16, 137, 95, 192, 113, 204, 176, 69, 133,
            37, 64, 214, 65, 250, 221, 132, 227, 218, 247,
            254, 205, 77, 25, 149, 116, 219, 78, 2, 172,
            75, 68, 164, 22, 186, 240, 177, 135, 173, 222,
            134, 220, 76, 228, 112, 241, 237, 193, 50, 161,
            150, 109, 197, 49, 166, 60, 170, 234, 59, 27,
            106, 143, 180, 4, 130, 217, 232, 55, 5, 211,
            171, 92, 12, 248, 146, 63, 202, 111, 13, 215,
            103, 74, 163, 7, 195, 235, 88, 90, 119, 244,
            154, 87, 114, 209, 9, 183, 210, 252, 226, 203,
            140, 6, 93, 206, 15, 199, 185, 66, 38, 160,
            115, 72, 123, 96, 124, 33, 212, 224, 179, 97,
            239, 216, 41, 73, 236, 165, 51, 118, 26, 121,
            233, 29, 108, 187, 200, 147, 83, 182, 40, 99,
            188, 213, 167, 243, 168, 39, 10, 120, 246, 107,
            35, 198, 36, 21, 101, 139, 80, 242, 230, 94,
            144, 45, 17, 48, 14, 151, 169, 70, 245, 34,
            175, 19, 31, 30, 229, 8, 184, 47, 131, 82,
            126, 44, 142, 159, 141, 201, 1, 189, 196, 153,
            138, 145, 191, 79, 253, 0, 46, 158, 174, 128,
            148, 85, 104, 225, 155, 251
        )

        /**
         * The raw, still-encoded entries; there are 18 slots, and the init block fills them.
         */
        private val encryptedStrings: Array<String?>
        /**
         * Decoded results, filled one slot at a time on first use and reused afterwards.
         */
        private val stringCache: Array<String?>

        init {
            // unpacks the length-prefixed, xor-masked string table
            val strings = arrayOfNulls<String>(18)
            var count = 0
            var data = ""
            var dataLength = data.length
            var segmentLength = 9
            var pos = -1
            var seed = 63
            var secondPart = false
            while (true) {
                pos++
                val chars = data.substring(pos, pos + segmentLength).toCharArray()
                var j = 0
                do {
                    val mask = when (j % 7) {
                        0 -> 66
                        1 -> 6
                        2 -> 68
                        3 -> 21
                        4 -> 67
                        5 -> 88
                        else -> 94
                    }
                    // Each char is XORed with the part's seed XORed with a mask that cycles
                    // through seven values by position, so positions 0 and 7 share mask 66.
                    chars[j] = (chars[j].code xor (seed xor mask)).toChar()
                    j++
                } while (chars.size > j)
                strings[count++] = String(chars).intern()
                pos += segmentLength
                if (pos < dataLength) {
                    segmentLength = data[pos].code
                    continue
                }
                // The loop runs twice: after the first part it switches to the second with a new
                // seed, then stops once that part is used up.
                if (secondPart) break
                data = ""
                dataLength = data.length
                segmentLength = 13
                pos = -1
                seed = 39
                secondPart = true
            }
            encryptedStrings = strings
            stringCache = arrayOfNulls(18)
        }

        // decodes and caches an entry of the string table
        private fun decryptString(index: Int, keyBits: Int, key: Int): String {
            val slot = (index xor key xor 0x61e4) and 0xffff
            if (stringCache[slot] == null) {
                val chars = encryptedStrings[slot]!!.toCharArray()
                val shift = SUBSTITUTION[chars[0].code and 0xff]
                val mixed = keyBits xor key
                // The low byte and second byte of keyBits XOR key, each minus the shift and
                // wrapped into 0..255, seed the even and odd positions; for example, a low byte of
                // 10 with shift 30 gives -20, wrapped to 236.
                var evenKey = (mixed and 0xff) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                for (j in chars.indices) {
                    if (j % 2 == 0) {
                        chars[j] = (chars[j].code xor evenKey).toChar()
                        // The rolling key is rotated right by 3 within 8 bits and then XORed with
                        // the decoded char, so each position depends on the one before: key 0x01
                        // becomes 0x20 before that XOR.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
                    } else {
                        chars[j] = (chars[j].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
                    }
                }
                // Results are interned and cached, so repeated calls with the same slot skip
                // decoding.
                stringCache[slot] = String(chars).intern()
            }
            return stringCache[slot]!!
        }
    }
}
