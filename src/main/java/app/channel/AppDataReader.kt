package app.channel

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Environment
import android.os.StatFs
import java.io.File

/**
 * What the device holds: the junk on its shared storage, its used storage and its installed apps.
 * Sizes are in MB of 1000 * 1000 bytes.
 */
object AppDataReader {
    private const val MB = 1000.0 * 1000.0

    /** Folders of logs, temporary files, thumbnails and recovered file pieces. */
    private val systemFolders = setOf("log", "logs", "temp", "tmp", ".thumbnails", "lost.dir")

    /** Folders where ad libraries keep what they download. */
    private val adFolders = setOf("ad", "ads", ".ad", ".ads", "adcache", "splashad")

    /** The files the last garbageMap() counted; clean() deletes them. */
    private var found: List<File> = emptyList()

    /**
     * The junk folders by kind: apps' cache folders under Android/data, and the system and ad
     * folders found in the top three levels of the shared storage.
     */
    private fun junkFolders(): Map<String, List<File>> {
        val root = Environment.getExternalStorageDirectory()
        val system = mutableListOf<File>()
        val ads = mutableListOf<File>()
        fun visit(dir: File, depth: Int) {
            dir.listFiles { file -> file.isDirectory && file != File(root, "Android") }?.sorted()?.forEach {
                when (it.name.lowercase()) {
                    in systemFolders -> system.add(it)
                    in adFolders -> ads.add(it)
                    else -> if (depth < 3) visit(it, depth + 1)
                }
            }
        }
        visit(root, 1)
        val apps = File(root, "Android/data").listFiles()?.sorted()?.map { File(it, "cache") }?.filter { it.isDirectory }
        return mapOf("rubbish_system" to system, "rubbish_apps" to apps.orEmpty(), "rubbish_ads" to ads)
    }

    /** The paths of the junk folders the scan reads. */
    fun pathList(): List<String> = junkFolders().values.flatten().map { it.path }

    /** The size of the junk files by kind ("rubbish_system", "rubbish_apps", "rubbish_ads"), in MB. */
    fun garbageMap(): Map<String, Double> {
        val files = junkFolders().mapValues { (_, folders) -> folders.flatMap { folder -> folder.walkTopDown().filter { it.isFile }.toList() } }
        found = files.values.flatten()
        return files.mapValues { (_, list) -> list.sumOf { it.length() } / MB }
    }

    /** Deletes the junk files the last scan found. */
    fun clean() {
        found.forEach { it.delete() }
        found = emptyList()
    }

    /** The used space of the shared storage, in MB. */
    fun usedStorage(): Double {
        val stat = StatFs(Environment.getExternalStorageDirectory().path)
        return (stat.totalBytes - stat.availableBytes) / MB
    }

    /** The installed apps that are not part of the system, except the one named, by label. */
    fun loadPackages(context: Context, packageName: String): List<AppItem> {
        val manager = context.packageManager
        return manager.getInstalledApplications(0)
            .filter { it.flags and ApplicationInfo.FLAG_SYSTEM == 0 && it.packageName != packageName }
            .map { AppItem(it.packageName, it.loadLabel(manager).toString(), it.loadIcon(manager)) }
            .sortedBy { it.name }
    }

    /** Stops the background processes of the apps (needs KILL_BACKGROUND_PROCESSES). */
    fun stopApps(context: Context, items: List<AppItem>) {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        items.forEach { manager.killBackgroundProcesses(it.packageName) }
    }
}
