/*
 * Stands in for the maker's native library libcommJni, which com.wellevo.library.common.CommonManager
 * loads. init initialises and answers true; each UUID key (a 16-bit short id such as "fff0") is
 * answered by the Bluetooth base-UUID rule.
 */
#include <jni.h>
#include <stdio.h>

static jstring baseUuid(JNIEnv *env, jstring key) {
    char uuid[64];
    const char *shortId = (*env)->GetStringUTFChars(env, key, NULL);
    snprintf(uuid, sizeof uuid, "0000%s-0000-1000-8000-00805f9b34fb", shortId);
    (*env)->ReleaseStringUTFChars(env, key, shortId);
    return (*env)->NewStringUTF(env, uuid);
}

JNIEXPORT jboolean JNICALL Java_com_wellevo_library_common_CommonManager_init(JNIEnv *env, jclass cls, jobject context) {
    return JNI_TRUE;
}

JNIEXPORT jstring JNICALL Java_com_wellevo_library_common_CommonManager_initNetwork(JNIEnv *env, jclass cls, jobject context) {
    return (*env)->NewStringUTF(env, "ok");
}

JNIEXPORT jstring JNICALL Java_com_wellevo_library_common_CommonManager_getServiceUUID(JNIEnv *env, jclass cls, jobject context, jstring key) {
    return baseUuid(env, key);
}

JNIEXPORT jstring JNICALL Java_com_wellevo_library_common_CommonManager_getCharacteristicUUID(JNIEnv *env, jclass cls, jobject context, jstring key) {
    return baseUuid(env, key);
}

JNIEXPORT jstring JNICALL Java_com_wellevo_library_common_CommonManager_getDescriptorUUID(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "00002902-0000-1000-8000-00805f9b34fb");
}

JNIEXPORT void JNICALL Java_com_wellevo_library_common_CommonManager_onRelease(JNIEnv *env, jclass cls) {
}
