/*
 * native-lib: the app's own native library. stringFromJNI carries the product's base URL in the
 * shipped app; that value is not supplied here, so it answers "" and the splash keeps the stored
 * BASE_URL setting (README: "Start").
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_example_djmusicmixerapp_SplashActivity_stringFromJNI(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL
Java_com_example_djmusicmixerapp_ads_trandinapp_SplashActivity_stringFromJNI(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, "");
}
