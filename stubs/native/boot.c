/*
 * Stand-in for the native Boot library (com.ralratia.util.BootLib). It hands the bytes back
 * unchanged: it decodes and encodes nothing.
 */
#include <jni.h>

JNIEXPORT jbyteArray JNICALL Java_com_ralratia_util_BootLib_localDecrypt(JNIEnv *env, jclass cls, jbyteArray data)
{
    return data;
}

JNIEXPORT jbyteArray JNICALL Java_com_ralratia_util_BootLib_localEncrypt(JNIEnv *env, jclass cls, jbyteArray data)
{
    return data;
}
