/*
 * native-lib: the JNI library StartActivity loads. The strings it once held are not kept here:
 * it returns settings, the Java system properties welnenix.baseUrl and welnenix.videoCallFile
 * (null when unset).
 */
#include <jni.h>

static jstring property(JNIEnv *env, const char *name) {
  jclass system = (*env)->FindClass(env, "java/lang/System");
  jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
      "(Ljava/lang/String;)Ljava/lang/String;");
  return (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty,
      (*env)->NewStringUTF(env, name));
}

JNIEXPORT jstring JNICALL
Java_com_welnenix_Activity_StartActivity_BaseUrlFromJNI(JNIEnv *env, jobject thiz) {
  return property(env, "welnenix.baseUrl");
}

JNIEXPORT jstring JNICALL
Java_com_welnenix_Activity_StartActivity_VideoCallAPIFromJNI(JNIEnv *env, jobject thiz) {
  return property(env, "welnenix.videoCallFile");
}
