/*
 * Wraps the platform WifiManager in a process-wide singleton. It turns system Wi-Fi broadcasts
 * into EventBus state and connect events, and connects to a network by SSID through a saved or
 * newly added configuration. It also scans for access points and probes hosts that share this
 * device's address up to its last dot. Their MAC addresses come from the ARP table or from `ip
 * neighbor`, and it measures TCP connect latency. Call init first, because the connection, scan
 * and settings paths dereference wifiManager or application. registerReceivers feeds
 * scanCompleted, which scanWifi polls, and pingTest and pingOnce share the mutable pingTimeout and
 * pingTimes.
 */
package com.free.connect.wifi.manager

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.NetworkInfo
import android.net.wifi.ScanResult
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.text.TextUtils

import app.channel.DeviceFoundEvent
import app.channel.RandomUtil
import app.channel.Logger
import app.channel.WifiConnectEvent
import app.channel.WifiStateEvent

import com.free.connect.wifi.data.WifiDevice

import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

object WifiManagerWrapper {
    private var wifiManager: WifiManager? = null
    private lateinit var application: Context

    /**
     * Connect timeout in milliseconds for pingOnce. pingTest adds 4000 for each timed-out attempt,
     * and nothing in this object lowers it again, so later tests start from the raised value.
     */
    private var pingTimeout = 6000
    /**
     * Holds one slot per pingTest attempt, filled by pingOnce. A slot holds positive elapsed
     * milliseconds, -1 for a connect timeout or -2 for any other IO failure.
     */
    private val pingTimes = IntArray(6)
    /**
     * Assigning a new scan time clears cachedDelay, so the next getCachedDelay call outside the
     * five-minute window draws a fresh value.
     */
    var lastScanTime = 0L
        set(value) {
            field = value
            cachedDelay = 0
        }
    private var cachedDelay = 0

    /**
     * Set by scanCompletedReceiver and cleared by scanWifi just before it starts polling.
     */
    var scanCompleted = false

    private val scanCompletedReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            Logger.debug("get scan completed broadcast")
            scanCompleted = true
        }
    }

    /**
     * WifiStateEvent codes are -1 for Wi-Fi disabled, 1 for connected with the SSID, and 0 for
     * enabled but not connected. WifiConnectEvent posts -1 on an authentication error and 1 with
     * the SSID on connection.
     */
    private val wifiStateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            // Calling equals on a nullable action gives false for a null action, so an intent
            // without an action falls through every branch.
            if (intent?.action.equals(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)) {
                val error: Int = intent!!.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, 0)
                if (WifiManager.ERROR_AUTHENTICATING == error) {
                    EventBus.getDefault().post(WifiConnectEvent(-1, null))
                    Logger.debug("密码认证错误Code为：$error")
                }
            } else if (intent?.action == WifiManager.WIFI_STATE_CHANGED_ACTION) {
                // The local copy runs the connectedSsid getter once, so the posted values and the
                // check come from the same read.
                val connectedSsid = connectedSsid
                if (!isWifiEnable) {
                    EventBus.getDefault().post(WifiStateEvent(-1, null))
                } else if ((connectedSsid != null)) {
                    EventBus.getDefault().post(WifiStateEvent(1, connectedSsid))
                    EventBus.getDefault().post(WifiConnectEvent(1, connectedSsid))
                } else {
                    EventBus.getDefault().post(WifiStateEvent(0, null))
                }
            } else if (intent?.action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                val connectedSsid = connectedSsid
                val networkInfo =
                    intent!!.getParcelableExtra<NetworkInfo?>(WifiManager.EXTRA_NETWORK_INFO)
                if (!isWifiEnable) {
                    EventBus.getDefault().post(WifiStateEvent(-1, null))
                } else if (networkInfo?.getState() === NetworkInfo.State.CONNECTED) {
                    EventBus.getDefault().post(WifiStateEvent(1, connectedSsid))
                    EventBus.getDefault().post(WifiConnectEvent(1, connectedSsid))
                } else if (networkInfo?.getState() === NetworkInfo.State.DISCONNECTED) {
                    EventBus.getDefault().post(WifiStateEvent(0, null))
                }
            }
        }
    }

    /**
     * Keeps the application context rather than the caller's, so the singleton never holds on to
     * an activity.
     */
    fun init(context: Context) {
        wifiManager =
            context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
        application = context.applicationContext
    }


    fun intToIp(i: Int): String {
        return (i and 0xFF).toString() + "." +
                ((i shr 8) and 0xFF) + "." +
                ((i shr 16) and 0xFF) + "." +
                ((i shr 24) and 0xFF)
    }

    /**
     * Null while not connected. Otherwise it needs init to have set wifiManager.
     */
    val localIp: String?
        get() = if (this.connectedSsid == null) null else intToIp(wifiManager!!.connectionInfo.ipAddress)

    @get:SuppressLint("MissingPermission")
    val scanResults: MutableList<ScanResult>?
        get() = wifiManager?.scanResults

    /**
     * The PSK forms are checked first because "WPA-PSK" also contains "WPA", so the order picks
     * the label. For example, "[WPA2-PSK-CCMP][ESS]" gives "WPA/WPA2 PSK", "[WPA2-EAP-CCMP]" gives
     * "WPA/WPA2", and "[ESS]" or empty capabilities give the last label.
     */
    fun getSecurityType(scanResult: ScanResult): String {
        if (!TextUtils.isEmpty(scanResult.capabilities)) {
            val capabilities = scanResult.capabilities.uppercase(Locale.getDefault())
            return if (!capabilities.contains("WPA2-PSK") && !capabilities.contains("WPA-PSK")) {
                if (!capabilities.contains("WPA") && !capabilities.contains("WPA2")) {
                    if (capabilities.contains("WEP")) "WEP" else "无加密"
                } else {
                    "WPA/WPA2"
                }
            } else {
                "WPA/WPA2 PSK"
            }
        }
        return "无加密"
    }

    /**
     * Expects a level from getSignalLevel. Zero or any negative value maps to the first label, and
     * 3 or more maps to the last.
     */
    fun getSignalLabel(level: Int): String? {
        return when (level) {
            in Int.MIN_VALUE..0 -> "极弱"
            1 -> "较弱"
            2 -> "一般"
            else -> "较强"
        }
    }


    /**
     * Buckets by strict less-than, so each boundary belongs to the stronger level. For example,
     * -90 gives 0, -85 gives 1, -70 gives 2 and -55 gives 3.
     */
    fun getSignalLevel(rssi: Int): Int {
        if (rssi < -85) {
            return 0
        } else if (rssi < -70) {
            return 1
        } else return if (rssi < -55) {
            2
        } else {
            3
        }
    }

    /**
     * Saved configurations keep the SSID in quotes, so the comparison adds them. It returns the
     * first match, or null when the manager, its list or any matching entry is missing.
     */
    @SuppressLint("MissingPermission")
    fun findConfiguredNetwork(ssid: String): WifiConfiguration? {
        val configuredNetworks = wifiManager?.configuredNetworks
        if (configuredNetworks == null) {
            return null
        } else {
            val iterator = configuredNetworks.iterator()

            var configuration: WifiConfiguration
            do {
                if (!iterator.hasNext()) {
                    return null
                }

                configuration = iterator.next()
            } while (configuration.SSID != "\"" + ssid + "\"")

            return configuration
        }
    }

    /**
     * Strips the surrounding quotes that the platform puts around a readable SSID. The placeholder
     * "<unknown ssid>" is treated as no connection, and so is Wi-Fi being off.
     */
    val connectedSsid: String?
        get() {
        if (!this.isWifiEnable) {
            return null
        } else if (wifiManager?.connectionInfo == null) {
            return null
        } else {
            val connectionInfo = wifiManager!!.connectionInfo
            var ssid = connectionInfo.ssid
            if (ssid != null && ssid.startsWith("\"") && ssid.endsWith("\"")) {
                ssid = ssid.substring(1, ssid.length - 1)
            }

            return if ("<unknown ssid>" == ssid) null else ssid
        }
    }

    /**
     * If init has not supplied a manager, it retries getSystemService through the stored
     * application context. If that context was never set, it reports Wi-Fi as disabled instead of
     * throwing.
     */
    val isWifiEnable: Boolean
    get() {
        if (wifiManager == null) {
            if (::application.isInitialized) {
                wifiManager = application.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
            }
            if (wifiManager == null) {
                return false
            }
        }
        return wifiManager!!.isWifiEnabled
    }

    /**
     * On Android 10 and later the app cannot toggle Wi-Fi itself, so it sends the user to the
     * settings screen instead.
     */
    fun enableWifi() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            //< Android 10
            wifiManager?.setWifiEnabled(true)
        } else {
            openWifiSettings()
        }
    }

    /**
     * Works in this order. If the saved network is already the current one, it returns true with
     * no change. With forgetFirst set, it removes the saved entry and adds a fresh one. Otherwise
     * it re-enables the saved entry, and if that fails it falls back to adding a new
     * configuration. A true result means the platform accepted the request, and the real outcome
     * arrives later through wifiStateReceiver.
     */
    fun connectWifi(ssid: String, password: String?, forgetFirst: Boolean): Boolean {
        if (!isWifiEnable) {
            return false
        } else {
            Logger.debug("start disable Network")
            val existed = findConfiguredNetwork(ssid)
            if (null != existed) {
                Logger.debug(existed.toString())
                val networkId: Int = existed.networkId
                val connectionInfo = wifiManager?.connectionInfo
                if (null != connectionInfo && networkId == connectionInfo.networkId) {
                    Logger.debug("connect success directly")
                    return true
                }
                if (forgetFirst) {
                    forgetNetwork(existed.networkId)
                } else {
                    if (wifiManager?.enableNetwork(existed.networkId, true) == true) {
                        Logger.debug("connect success from saved")
                        return true
                    }
                    Logger.debug("connect fail from saved")
                }
            }
            // addNetwork returns -1 when the configuration is rejected, and enableNetwork is then
            // asked to enable -1.
            val netId = wifiManager!!.addNetwork(createConfiguration(ssid, password))
            Logger.debug("start enable Network $netId")
            if (wifiManager?.enableNetwork(netId, true) == true) {
                Logger.debug("connect success from app")
                return true
            } else {
                Logger.debug("connect fail from app")
                return false
            }
        }
    }

    /**
     * If startScan refuses the request, the cached results come back at once. Otherwise it polls
     * eight times at 500 ms, about four seconds in all, for the scan-completed broadcast, then
     * returns whatever results exist. Without registerReceivers the full wait always runs.
     */
    suspend fun scanWifi(): MutableList<ScanResult>? {
        if (!isWifiEnable) {
            return null
        } else {
            if (!wifiManager!!.startScan()) {
                return wifiManager!!.scanResults
            }
            scanCompleted = false
            return withContext(Dispatchers.IO) {
                for (i in 0..7) {
                    if (scanCompleted) {
                        break
                    }
                    try {
                        Thread.sleep(500)
                    } catch (_: Exception) {
                    }
                }
                scanCompleted = true
                return@withContext wifiManager!!.scanResults
            }
        }
    }

    /**
     * The SSID and the key are wrapped in quotes, the form WifiConfiguration uses for plain-text
     * values. A null password makes an open network with KeyMgmt.NONE, while any non-null value,
     * even an empty one, selects WPA_PSK.
     */
    fun createConfiguration(ssid: String, password: String?): WifiConfiguration {
        val config = WifiConfiguration()
        config.SSID = "\"$ssid\""
        if (password != null) {
            config.preSharedKey = "\"$password\""
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK)
            config.status = WifiConfiguration.Status.ENABLED
        } else {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
            config.status = WifiConfiguration.Status.ENABLED
        }

        Logger.debug(config.toString())
        return config
    }

    /**
     * Falls back from Wi-Fi settings to wireless settings and then to the main settings screen.
     * The last attempt is unguarded, so it throws if none resolves. FLAG_ACTIVITY_NEW_TASK is
     * required because the start comes from the application context.
     */
    private fun openWifiSettings() {
        val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            application.startActivity(intent)
        } catch (e: Exception) {
            intent.action = Settings.ACTION_WIRELESS_SETTINGS
            try {
                application.startActivity(intent)
            } catch (ex: Exception) {
                intent.action = Settings.ACTION_SETTINGS
                application.startActivity(intent)
            }
        }
    }

    /**
     * Pair each call with unregisterReceivers on the same context. Unregistering a receiver that
     * was never registered throws IllegalArgumentException.
     */
    fun registerReceivers(context: Context) {
        val intentFilter = IntentFilter()
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
        context.registerReceiver(wifiStateReceiver, intentFilter)
        context.registerReceiver(
            scanCompletedReceiver,
            IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
        )
    }

    fun unregisterReceivers(context: Context) {
        context.unregisterReceiver(scanCompletedReceiver)
        context.unregisterReceiver(wifiStateReceiver)
    }

    suspend fun scanWifiDevice(ownIp: String, startIp: Int, endIp: Int): ArrayList<WifiDevice> {
        val netIpPrefix = ownIp.substring(0, ownIp.lastIndexOf(".") + 1)
        Logger.debug("prefix: $netIpPrefix")
        val wifiDevices = ArrayList<WifiDevice>()

        withContext(Dispatchers.IO) {
            val bs = ByteArray(0)
            val dps = DatagramPacket(bs, 0, 0)
            val ds = DatagramSocket()

            try {
                for(i in startIp..endIp) {
                    // Checking the job each iteration ends the sweep at the next host once the
                    // coroutine is cancelled.
                    if(!isActive) return@withContext
                    val hostIp = netIpPrefix + i.toString()
                    if (ownIp == hostIp) {
                        continue
                    }
                    val ia = InetAddress.getByName(hostIp)
                    val isReachable = ia.isReachable(300)
                    if(isReachable) {
                        Logger.debug("reach" + ia.canonicalHostName + " ip:" + hostIp)
                        val device = WifiDevice(ia.getCanonicalHostName(), hostIp)
                        wifiDevices.add(device)
                        EventBus.getDefault().post(DeviceFoundEvent(device))
                        dps.socketAddress = InetSocketAddress(ia, 9) // discard port; with no port, send throws
                        ds.send(dps)
                    }
                }
            } finally {
                // Closed also when the scan is cancelled or a lookup or send throws.
                ds.close()
            }
        }
        return wifiDevices
    }

    /**
     * Makes up to six TCP connects to port 80 of a fixed host. Two timeouts in a row, or two other
     * failures in a row, abort the test with -1. Otherwise the result is the integer mean of the
     * successful times. For example, [100, 200, -2, 300, -1, 150] gives 750 / 4 = 187, and all six
     * failing also gives -1.
     */
    suspend fun pingTest(): Int = withContext(Dispatchers.IO) {
        // May be null when the name does not resolve, and each connect then fails inside pingOnce.
        val remoteInet = resolveInetAddress("www.baidu.com")
        val portAddress = InetSocketAddress(remoteInet, 80)
        var continuousFailedCount = 0
        var continuousUnResolvedCount = 0
        for (i in 0..5) {
            pingOnce(portAddress, i)
            if (-1 == pingTimes[i]) {
                pingTimeout += 4000
                if (i > 0 && pingTimes[i - 1] == -1) {
                    continuousFailedCount = -1
                    break
                }
            } else if (pingTimes[i] == -2) {
                if (i > 0 && pingTimes[i - 1] == -2) {
                    continuousUnResolvedCount = -2
                    break
                }
            }
        }
        // Both counters serve only as flags marking which consecutive-failure rule ended the loop.
        if (continuousFailedCount == -1 || continuousUnResolvedCount == -2) {
            return@withContext -1
        } else {
            var timeSpendTotal = 0
            var effectiveCount = 0
            for (i in 0..5) {
                if (pingTimes[i] > 0) {
                    timeSpendTotal += pingTimes[i]
                    effectiveCount++
                }
            }
            if (effectiveCount > 0) {
                return@withContext timeSpendTotal / effectiveCount
            } else {
                return@withContext -1
            }
        }
    }


    /**
     * Records the result in pingTimes[i] instead of returning it, so i must be between 0 and 5.
     * The socket is closed on every path.
     */
    fun pingOnce(address: InetSocketAddress, i: Int) {
        val socket = Socket()
        try {
            val before = System.currentTimeMillis()
            socket.connect(address, pingTimeout)
            val after = System.currentTimeMillis()
            pingTimes[i] = (after - before).toInt()
            Logger.debug("ping single time:" + pingTimes[i])
        } catch (e: SocketTimeoutException) {
            pingTimes[i] = -1
            e.printStackTrace()
        } catch (e: IOException) {
            pingTimes[i] = -2
            e.printStackTrace()
        } finally {
            try {
                socket.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Going through the lastScanTime setter also clears cachedDelay.
     */
    fun resetScanTime() {
        lastScanTime = System.currentTimeMillis()
    }

    /**
     * Returns 0 within 300000 ms, five minutes, of lastScanTime. After that it draws a value from
     * RandomUtil.range once and reuses it until lastScanTime changes. A drawn value of zero or
     * less is drawn again on the next call.
     */
    fun getCachedDelay(): Int {
        if (System.currentTimeMillis() - lastScanTime < 300_000) {
            return 0
        }

        if (cachedDelay <= 0) {
            cachedDelay = RandomUtil.range(33.0, 4.0).toInt()
        }
        return cachedDelay
    }

    /**
     * Uses the first resolved address. It retries only when the first lookup failed after more
     * than 10000 ms, so a quick failure returns null at once.
     */
    private fun resolveInetAddress(host: String?): InetAddress? {
        val resMap = resolveAddresses(host)
        val timeString = resMap["useTime"] as String?
        var remoteInet = resMap["remoteInet"] as Array<InetAddress>?
        if (remoteInet != null) {
            return remoteInet[0]
        } else if (Integer.parseInt(timeString!!) > 10000) {
            remoteInet = resolveAddresses(host)["remoteInet"] as Array<InetAddress>?
            if (remoteInet != null) {
                return remoteInet[0]
            }
        }
        return null
    }

    /**
     * The map holds "remoteInet", the address array or null on UnknownHostException, and
     * "useTime", the elapsed milliseconds as a decimal string. Any other exception propagates to
     * the caller.
     */
    private fun resolveAddresses(host: String?): MutableMap<String, Any> {
        var inets: Array<InetAddress>? = null
        val before = System.currentTimeMillis()
        val resMap: MutableMap<String, Any?> = HashMap()
        try {
            inets = InetAddress.getAllByName(host)
            resMap.put("remoteInet", inets)
        } catch (e: UnknownHostException) {
            resMap.put("remoteInet", null)
            e.printStackTrace()
        }
        resMap.put("useTime", (System.currentTimeMillis() - before).toString())
        return resMap as MutableMap<String, Any>
    }

    /**
     * Calls the hidden forget(int, ActionListener) by reflection with a null listener. Every
     * failure is printed and swallowed, so connectWifi still goes on to add a fresh configuration.
     */
    private fun forgetNetwork(networkId: Int) {
        try {
            // hidden WifiManager.forget(int, ActionListener)
            val method = wifiManager?.javaClass?.getDeclaredMethod(
                "forget",
                Int::class.javaPrimitiveType,
                Class.forName("android.net.wifi.WifiManager\$ActionListener")
            )
            if (method != null) {
                method.isAccessible = true
                method.invoke(wifiManager, networkId, null)
                Logger.debug("run forget $networkId")
            } else {
                Logger.debug("can not get forget")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs `ip neighbor` and returns the map untouched on a non-zero exit. Otherwise it sets
     * extraInfo in place on the same map. A line with four or fewer fields, such as "<ip> dev
     * wlan0 FAILED", has no lladdr and is skipped. Only addresses that are already keys in the map
     * are filled.
     */
    fun fillMacFromNeighbors(devices: HashMap<String, WifiDevice>): HashMap<String, WifiDevice> {
        val p = Runtime.getRuntime().exec("ip neighbor")
        p.waitFor()
        val exitValue: Int = p.exitValue()
        if (exitValue != 0) return devices

        val input = InputStreamReader(p.inputStream, "UTF-8")
        val reader = BufferedReader(input)
        // <ip> dev wlo1 lladdr xx:xx:xx:xx:xx:27 REACHABLE
        var oneLine: String?

        while ((reader.readLine().also { oneLine = it }) != null) {
            val pieces: List<String> = oneLine!!.split("\\s+".toRegex())
            if (pieces.size <= 4) continue
            val ip = pieces[0]
            if (devices[ip] == null) {
                continue
            }
            // Parsing an IP literal with getByName does no DNS lookup. It is used only to drop
            // link-local and loopback addresses.
            val inet = InetAddress.getByName(ip)
            if (inet.isLinkLocalAddress || inet.isLoopbackAddress) continue

            val mac = pieces[4]
            devices[ip]?.extraInfo = mac

        }
        reader.close()
        return devices
    }

    /**
     * Reads the kernel ARP table and falls back to `ip neighbor` when the file cannot be opened.
     * Any exception while reading ends the loop quietly, so the map still keeps every MAC filled
     * before the failure.
     */
    suspend fun getDevicesMac(devices: HashMap<String, WifiDevice>): HashMap<String, WifiDevice> =
        withContext(Dispatchers.IO) {
            var reader: BufferedReader?

            try {
                reader = BufferedReader(FileReader("/proc/net/arp"))
            } catch (e: Throwable) {
                Logger.error(e)
                reader = null
            }

            var line: String
            try {
                if (reader == null) {
                    return@withContext fillMacFromNeighbors(devices)
                }
                while (true) {
                    line = reader.readLine() ?: break
                    line = line.trim { it <= ' ' }
                    // A line must reach index 63, the end of the hardware-address slice, or the
                    // substring below would throw.
                    if (line.length < 63) continue

                    val lineUp: String = line.uppercase(Locale.US)
                    // Skips the header row, which names its columns with "IP".
                    if (lineUp.contains("IP")) continue

                    // fixed-width columns: IP address at 0..17, HW address at 41..63
                    val ip = line.substring(0, 17).trim { it <= ' ' }
                    if (devices[ip] == null) {
                        continue
                    }
                    val mac = line.substring(41, 63).trim { it <= ' ' }

                    // An all-zero hardware address marks an entry that was never resolved, so it
                    // does not overwrite extraInfo.
                    if (mac.contains("00:00:00:00:00:00")) continue

                    devices[ip]?.extraInfo = mac
                    Logger.debug("get mac " + mac)
                    Logger.debug(devices[ip].toString())
                }
                reader.close()
            } catch (_: Exception) {
            }
            devices
        }
}
