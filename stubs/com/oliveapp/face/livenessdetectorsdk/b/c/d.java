// Stands in for the OliveApp face liveness SDK's frame result (obfuscated b.c.d): a = the raw preview frame (NV21), c = the frame as JPEG.
package com.oliveapp.face.livenessdetectorsdk.b.c;

public class d {
    public byte[] a;
    public byte[] c;

    public d(byte[] a, byte[] c) {
        this.a = a;
        this.c = c;
    }
}
