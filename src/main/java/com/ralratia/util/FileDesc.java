/*
 * One downloadable file's name, source, version, checksum and length.
 */
package com.ralratia.util;

class FileDesc {
    String fileName;
    String url;
    VersionDef version;
    String md5;
    long len;
}
