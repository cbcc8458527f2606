/*
 * Connects Conscrypt-backed TLS sockets to the SocketAdapter interface, reading or setting each
 * socket's negotiated application protocol through the Conscrypt API, with availability read from
 * ConscryptStatus.
 */
package unnamed

import javax.net.ssl.SSLSocket
import org.conscrypt.Conscrypt

internal class ConscryptSocketAdapter : SocketAdapter {
    override fun isSupported(sslSocket: SSLSocket): Boolean = Conscrypt.isConscrypt(sslSocket)

    override fun isAvailable(): Boolean = ConscryptStatus.available

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        if (isSupported(sslSocket)) {
            return Conscrypt.getApplicationProtocol(sslSocket)
        }
        return null
    }

    override fun configureProtocols(
        sslSocket: SSLSocket,
        cachedHostname: String?,
        protocols: List<*>,
    ) {
        // Sockets that Conscrypt does not recognise are left unchanged, so this call does nothing
        // for them.
        if (isSupported(sslSocket)) {
            Conscrypt.setUseSessionTickets(sslSocket, true)
            Conscrypt.setApplicationProtocols(sslSocket, TlsPlatform.protocolNames(protocols).toTypedArray())
        }
    }

    companion object
}
