/*
 * native-lib: gives ApiService the request key. The key is not kept here; it is read from the
 * setting "secretaries.api.key" (System.getProperty) that the server side shares.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_me_tallaro_android_base_network_ApiService_getKeyNativie(JNIEnv *env, jobject thiz) {
    jclass systemClass = (*env)->FindClass(env, "java/lang/System");
    if (systemClass == NULL) {
        return NULL;
    }
    jmethodID getProperty = (*env)->GetStaticMethodID(env, systemClass, "getProperty",
                                                       "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    if (getProperty == NULL) {
        return NULL;
    }
    jstring name = (*env)->NewStringUTF(env, "secretaries.api.key");
    jstring fallback = (*env)->NewStringUTF(env, "");
    return (jstring) (*env)->CallStaticObjectMethod(env, systemClass, getProperty, name, fallback);
}
