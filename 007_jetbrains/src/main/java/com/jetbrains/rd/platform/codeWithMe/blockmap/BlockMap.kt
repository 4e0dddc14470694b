package com.jetbrains.rd.platform.codeWithMe.blockmap

import kotlinx.serialization.Serializable
import java.io.RandomAccessFile
import java.net.URI
import java.nio.file.Path
import java.nio.file.Paths
import java.util.concurrent.RecursiveAction
import java.util.concurrent.RecursiveTask

/** A block of file content named by its hash; [offset] is where it sits in its file (or in the release's data file). */
@Serializable
data class Chunk(val hash: String, val offset: Long, val size: Int)

/** One file of a block map: relative name, total size and its chunks in order. */
@Serializable
data class FileInfo(val name: String, val size: Long, val chunks: List<Chunk>)

/** The block map of a directory. */
@Serializable
data class DirBlockMap(val fileInfos: List<FileInfo>)

/** The release to rebuild: where its files are published, and the name of its chunk-data file. */
data class DesiredVersion(val baseUri: URI, val dataFileName: String)

/** Reads the files of a release (whole or a byte range) from its base URI (file: or http[s]:). */
class ReleaseGetter(val desiredVersion: DesiredVersion) {
  fun get(name: String): ByteArray = desiredVersion.baseUri.resolve(name).toURL().openStream().use { it.readAllBytes() }

  fun get(name: String, offset: Long, size: Int): ByteArray =
    desiredVersion.baseUri.resolve(name).toURL().openStream().use { input ->
      input.skipNBytes(offset)
      val bytes = input.readNBytes(size)
      if (bytes.size != size) throw RuntimeException("Short read of $name at $offset: ${bytes.size} of $size")
      bytes
    }
}

/** Downloads one release file. */
class DownloadFile(private val name: String, private val releaseGetter: ReleaseGetter) : RecursiveTask<ByteArray>() {
  override fun compute(): ByteArray = releaseGetter.get(name)
}

/** Where a chunk can be read locally. */
data class LocalChunk(val path: Path, val offset: Long, val size: Int)

/** Indexes the chunks of the local directories by hash (first occurrence wins). */
fun createLocalBlockMaps(localDirs: Map<String, DirBlockMap>): Map<String, LocalChunk> {
  val result = HashMap<String, LocalChunk>()
  for ((dir, map) in localDirs) {
    for (file in map.fileInfos) {
      for (chunk in file.chunks) result.putIfAbsent(chunk.hash, LocalChunk(Paths.get(dir, file.name), chunk.offset, chunk.size))
    }
  }
  return result
}

/** The chunks of [file] that no local directory holds, so they must be downloaded. */
@Suppress("UNUSED_PARAMETER")
fun findRemoteChunks(remote: DirBlockMap, file: FileInfo, localChunks: Map<String, LocalChunk>): List<Chunk> =
  file.chunks.filter { it.hash !in localChunks }

private fun writeAt(outputPath: String, file: FileInfo, offset: Long, bytes: ByteArray) {
  RandomAccessFile(Paths.get(outputPath, file.name).toFile(), "rw").use { it.seek(offset); it.write(bytes) }
}

/** Creates (or truncates/extends) the output file to its final size. */
class CreateFileTask(private val file: FileInfo, private val outputPath: String) : RecursiveAction() {
  override fun compute() {
    val path = Paths.get(outputPath, file.name).toFile()
    path.parentFile?.mkdirs()
    RandomAccessFile(path, "rw").use { it.setLength(file.size) }
  }
}

/** Downloads [chunks] of [file] from the release's data file (located through [chunksMap]) and writes them in place. */
class NetFileTask(
  private val file: FileInfo,
  private val chunks: List<Chunk>,
  private val chunksMap: Map<String, Chunk>,
  private val releaseGetter: ReleaseGetter,
  private val outputPath: String,
) : RecursiveAction() {
  override fun compute() {
    for (chunk in chunks) {
      val located = chunksMap[chunk.hash] ?: throw RuntimeException("Chunk ${chunk.hash} of ${file.name} is not in the release")
      writeAt(outputPath, file, chunk.offset, releaseGetter.get(releaseGetter.desiredVersion.dataFileName, located.offset, located.size))
    }
  }
}

/** Copies the chunks of [file] that local directories hold from there into the output file. */
@Suppress("UNUSED_PARAMETER")
class CopyChunksFromFileTask(
  private val localDirs: Map<String, DirBlockMap>,
  private val remote: DirBlockMap,
  private val localChunks: Map<String, LocalChunk>,
  private val file: FileInfo,
  private val outputPath: String,
) : RecursiveAction() {
  override fun compute() {
    for (chunk in file.chunks) {
      val local = localChunks[chunk.hash] ?: continue
      val bytes = RandomAccessFile(local.path.toFile(), "r").use { input ->
        ByteArray(local.size).also { input.seek(local.offset); input.readFully(it) }
      }
      writeAt(outputPath, file, chunk.offset, bytes)
    }
  }
}
