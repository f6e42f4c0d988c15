/*
 * Read-only description of a secure session: the server certificate, the protocol name and
 * version, and the cipher suite.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

public interface javax_microedition_io_SecurityInfo {
    public javax_microedition_pki_Certificate getServerCertificate();

    public String getProtocolVersion();

    public String getProtocolName();

    public String getCipherSuite();
}
