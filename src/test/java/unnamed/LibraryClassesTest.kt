/*
 * Runs a set of helper classes under Robolectric, each test on its own: AspectRatio parsing and
 * matching, an asset descriptor loader, ClassId naming, the Compressor image pipeline with its
 * cache, renamer and filter, FileIndexer's folder scan, a staged filter chain, and multiset
 * iteration and merging. Files come from the TemporaryFolder rule, so each test writes into a
 * fresh folder, and the image helper writes its test bitmaps there.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.function.Consumer
import java.util.function.ObjIntConsumer
import java.util.stream.Collectors
import java.util.stream.StreamSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LibraryClassesTest {
    @get:Rule val tmp = TemporaryFolder()
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun aspectRatiosParseReduceCompareAndMatch() {
        // 32:18 reduces by its common divisor 2 to 16:9, and create gives back that same instance.
        val wide = AspectRatio.parse("32:18")
        assertSame(AspectRatio.create(16, 9), wide)
        assertEquals("9:16", wide.inverse().toString())
        // 16/9 ≈ 1.78 is greater than 4/3 ≈ 1.33.
        assertTrue(wide > AspectRatio.parse("4:3"))
        // 1920×1080 is exactly 16:9; 1280×960 is 4:3, outside the 0.01 tolerance.
        assertTrue(wide.matches(Size(1920, 1080), 0.01f))
        assertFalse(wide.matches(Size(1280, 960), 0.01f))
        // A ratio without a colon does not parse.
        assertThrows(NumberFormatException::class.java) { AspectRatio.parse("16") }
    }

    @Test
    fun assetDescriptorOpensAndCloses() {
        val loader = AssetFileDescriptorLoader(app.assets, ASSET)
        val fd = loader.load()
        assertTrue(fd.statSize > 0)
        loader.close(fd)
        // Once closed, reading the descriptor's fd throws.
        assertThrows(IllegalStateException::class.java) { fd.fd }
    }

    @Test
    fun classIdsParseAndPrint() {
        // The slash splits package from class; a dot in the class part marks nesting, so this is D
        // inside C in package a.b.
        val id = ClassId.fromString("a/b/C.D")
        assertEquals("a.b", id.packageFqName.asString())
        assertEquals("C.D", id.relativeClassName.asString())
        assertEquals("a/b/C.D", id.asString())
        assertEquals("a.b.C.D", id.asSingleFqName().asString())
        assertTrue(id.isNestedClass)
        assertEquals(ClassId(FqName("a.b"), Name.identifier("C")), id.outerClassId)
        // An id built from the name a.b.C hashes like the outer id of C.D.
        assertEquals(ClassId.fromFqName(FqName("a.b.C")).hashCode(), id.outerClassId!!.hashCode())
        assertNull(id.outerClassId!!.outerClassId)
        assertEquals("a/b/C.D.E", id.createNestedClassId(Name.identifier("E")).asString())
        // A name with no slash has no package, and toString still prints the slash before the
        // class.
        assertEquals("/C", ClassId.fromString("C").toString())
        // The local flag takes part in equality.
        assertNotEquals(ClassId.fromString("a/b/C"), ClassId.fromStringAndLocal("a/b/C", true))
    }

    @Test
    fun largeImagesAreCompressedIntoTheCacheSmallOnesPassThrough() {
        val big = image("big.jpg", 2000, 1500)
        val small = image("small.png", 10, 10)
        val cache = File(app.cacheDir, "luban")
        // Builds a new Compressor for each run, because the runs below set different renamers and
        // filters.
        fun compressor() = Compressor.with(app).setCachePath(cache.path).setThreshold(10).loadFile(big).loadFile(small)

        // compress returns one file per input in load order: the compressed big image, then the
        // small one untouched.
        val (out, passed) = compressor().compress()
        assertEquals(cache, out.parentFile)
        assertTrue(out.name.endsWith(".jpg") && out.length() < big.length())
        assertEquals(1000, BitmapFactory.decodeFile(out.path).width) // sampled by 2
        assertEquals(small, passed)

        // The renamer's result is a path under the cache folder.
        val renamed = compressor().apply { renamer = Renamer { "named/" + File(it).name } }.compress()
        assertEquals(File(cache, "named/big.jpg"), renamed[0])
        // A filter that rejects every file leaves both inputs as they are.
        assertEquals(listOf(big, small), compressor().apply { filter = CompressionFilter { false } }.compress())
    }

    @Test
    fun folderFilesAreClassifiedByExtension() {
        val root = tmp.newFolder("scan")
        fun put(path: String, size: Int) = File(root, path).apply { parentFile!!.mkdirs(); writeBytes(ByteArray(size)) }
        // Extensions match regardless of case, so b.JPG counts as jpg; note has no extension.
        val a = put("a.jpg", 3); val b = put("sub/b.JPG", 5); val c = put("c.mp4", 7); val n = put("note", 2)
        put(".hidden/d.jpg", 4)
        // 4 × 400 = 1600 one-byte images; with a.jpg and b.JPG they make the 1602 image entries
        // checked below.
        val many = (1..4).flatMap { d -> (1..400).map { put("many$d/$it.jpg", 1).path to 1L } } // folders scanned at once
        // A sibling whose path starts with the root's, scanned by the same indexer while the root's scan runs,
        // named so that the root's entry comes first in the indexer's map.
        val sibling = (2..99).map { File(root.path + it) }.first { s ->
            ConcurrentHashMap<String, Int>().also { it[root.path] = 0; it[s.path] = 0 }.keys.first() == root.path }
        // e.jpg lies outside root although its path starts with root's; the checks below show it
        // only in the sibling's result.
        val e = File(sibling, "e.jpg").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(6)) }
        // One indexer runs both scans.
        val indexer = FileIndexer()
        // One count per scan; each scan's onScanComplete counts down once.
        val done = CountDownLatch(2)
        // Starts a scan and returns a getter for its result, which is null until onScanComplete
        // runs, so the getter is called only after the latch wait.
        fun scan(folder: File): () -> ConcurrentHashMap<String, HashMap<String, Long>> {
            var result: ConcurrentHashMap<String, HashMap<String, Long>>? = null
            indexer.scanPath(folder.path, mapOf("image" to setOf("jpg"), "video" to setOf("mp4")),
                object : FileIndexer.ScanCallback {
                    override fun onFileScanned(file: File) {}
                    override fun onScanComplete(allSize: ConcurrentHashMap<String, HashMap<String, Long>>) {
                        result = allSize; done.countDown()
                    }
                })
            return { result!! }
        }
        val result = scan(root); val siblingResult = scan(sibling)
        // Fails the test if both callbacks have not come within 20 seconds.
        assertTrue(done.await(20, TimeUnit.SECONDS))
        assertEquals(mapOf(e.path to 6L), siblingResult()["image"])
        assertEquals(1602, result()["image"]!!.size) // every file of the folders scanned at once
        // d.jpg under .hidden is missing, so files in a dot folder are skipped.
        assertEquals(mapOf(a.path to 3L, b.path to 5L) + many, result()["image"])
        assertEquals(mapOf(c.path to 7L), result()["video"])
        // A file with no listed extension goes under the otherFile key.
        assertEquals(mapOf(n.path to 2L), result()["otherFile"])
    }

    @Test
    fun filterPipelineRunsItsStagesInOrder() {
        val renderer = FilterChainRenderer()
        assertEquals(listOf(ChainStageOne::class, ChainStageTwo::class, ChainStageThree::class),
            renderer.pipeline.stages.map { it::class })
        // Drawing a frame runs through the three stages without throwing.
        renderer.drawFrame(7)
        val seen = mutableListOf<String>()
        // Each stage receives the draw argument, and stages run in the order given to create.
        FilterChainBuilder.create(FilterChain.Stage { seen += "one$it" }, FilterChain.Stage { seen += "two$it" }).draw(3)
        assertEquals(listOf("one3", "two3"), seen)
    }

    @Test
    fun multisetsIterateAndMerge() {
        // add with a count adds that many occurrences: x twice and y once.
        val a = MultisetAccumulator<String>().apply { add("x", 2); add("y") }
        val b = MultisetAccumulator<String>().apply { add("y", 2); add("z") }
        val seen = mutableListOf<Any?>()
        MultisetHelper.forEachElement(a, Consumer<Any?> { seen += it })
        MultisetHelper.forEachEntry(a, ObjIntConsumer<Any?> { e, n -> seen += "$e=$n" })
        // forEachElement gives an element once per occurrence, forEachEntry each distinct element
        // once with its count.
        assertEquals(listOf("x", "x", "y", "x=2", "y=1"), seen)
        assertEquals(listOf("x", "x", "y"),
            StreamSupport.stream(MultisetHelper.spliterator(a), false).collect(Collectors.toList()))
        // A null action throws.
        assertThrows(NullPointerException::class.java) { MultisetHelper.forEachElement(a, null) }

        // The merger adds b's occurrences into a and returns a itself, while b keeps its three.
        assertSame(a, MultisetMerger.INSTANCE.apply(a, b))
        assertEquals(listOf("x", "x", "y", "y", "y", "z"), a.toList())
        assertEquals(3, b.size)
    }

    @Test
    fun hiddenNamesAndHostBoundHelpers() {
        // digest algorithm and hex digits are hidden: the source comes back, hex text is empty
        assertEquals("abc", HexDigest.hashString("abc"))
        assertEquals("", HexDigest.toHex(byteArrayOf(1, -1)))
        DebugLog.logMessage("Here", "call", 1)
        DebugLog.logException("Here", "call", 1, RuntimeException())
        assertTrue(TemperatureUtils.getCpuTemperature() >= 26)

        // the download service's name is hidden: enqueueing fails and toasts the title
        DownloadInstaller.instance = null
        val installer = DownloadInstaller.getInstance(app)
        installer.enqueueDownload("game", "http://localhost/game.apk", "com.example.game", true)
        // Runs the tasks posted to the main looper, where the toast is shown.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("game", ShadowToast.getTextOfLatestToast())
        // A failed enqueue leaves nothing pending and nothing to launch once installed.
        assertTrue(installer.pendingPackages.isEmpty() && installer.launchOnInstallPackages.isEmpty())
        installer.releaseIfIdle()
        // With nothing pending, releaseIfIdle dropped the singleton.
        assertNull(DownloadInstaller.instance)
    }

    /**
     * Writes a w×h bitmap with a coloured pixel every 10 pixels each way into the temporary
     * folder, as PNG or JPEG by the name's ending, at quality 100.
     */
    private fun image(name: String, w: Int, h: Int): File {
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        for (y in 0 until h step 10) for (x in 0 until w step 10) bitmap.setPixel(x, y, Color.rgb(x % 256, y % 256, 128))
        val format = if (name.endsWith(".png")) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
        return tmp.newFile(name).apply { outputStream().use { bitmap.compress(format, 100, it) } }
    }

    companion object {
        /**
         * Asset opened by the loader test; it must not be empty, since its size is checked above
         * zero.
         */
        const val ASSET = "ad_service_config.json"
    }
}
