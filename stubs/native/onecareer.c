/*
 * Stand-in for the native game library OneCareer: no game runs. It logs each map that the
 * platform side sends to the game through android.util.Log under the tag "OneCareer", and
 * answers the game's loading text.
 */
#include <jni.h>

JNIEXPORT void JNICALL Java_com_ralratia_util_AbstractSDK_sendToGame(JNIEnv *env, jclass cls, jobject argsmap)
{
    jclass mapClass = (*env)->GetObjectClass(env, argsmap);
    jmethodID toString = (*env)->GetMethodID(env, mapClass, "toString", "()Ljava/lang/String;");
    jobject text = (*env)->CallObjectMethod(env, argsmap, toString);
    jclass logClass = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, logClass, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, logClass, info, (*env)->NewStringUTF(env, "OneCareer"), text);
}

JNIEXPORT jstring JNICALL Java_com_ralratia_util_Device_getUpdateString(JNIEnv *env, jclass cls)
{
    return (*env)->NewStringUTF(env, "Loading the game...");
}
