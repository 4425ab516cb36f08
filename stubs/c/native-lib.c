/*
 * Stand-in for the app's native library "native-lib" (loaded by Conts_Activity). It hides nothing
 * and holds none of the original values: each method returns one environment variable, or "" when
 * the variable is unset, so a run can point the app at the translation stand-in on this machine.
 *
 *   Conts_Activity.stringURLS()  TRANSLATE_URL   e.g. http://127.0.0.1:8089/v1/translate
 *   Conts_Activity.hosturl()     TRANSLATE_HOST  sent as the x-rapidapi-host header (stand-in ignores it)
 *   Conts_Activity.key()         TRANSLATE_KEY   sent as the x-rapidapi-key header (stand-in ignores it)
 *
 * Build: gcc -shared -fPIC -I$JAVA_HOME/include -I$JAVA_HOME/include/linux \
 *            -o libnative-lib.so native-lib.c
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

/* Returns the variable as a Java String, decoded as UTF-8; "" when unset. */
static jstring env_string(JNIEnv *env, const char *name) {
    const char *value = getenv(name);
    if (value == NULL) {
        value = "";
    }
    size_t length = strlen(value);
    int ascii = 1;
    for (size_t i = 0; i < length; i++) {
        if ((unsigned char) value[i] >= 0x80) {
            ascii = 0;
            break;
        }
    }
    if (ascii) {
        return (*env)->NewStringUTF(env, value);
    }
    /* Non-ASCII: let Java decode standard UTF-8, which NewStringUTF (modified UTF-8) does not. */
    jclass string_class = (*env)->FindClass(env, "java/lang/String");
    if (string_class == NULL) {
        return NULL;
    }
    jmethodID constructor =
            (*env)->GetMethodID(env, string_class, "<init>", "([BLjava/lang/String;)V");
    jbyteArray bytes = (*env)->NewByteArray(env, (jsize) length);
    jstring charset = (*env)->NewStringUTF(env, "UTF-8");
    if (constructor == NULL || bytes == NULL || charset == NULL) {
        return NULL;
    }
    (*env)->SetByteArrayRegion(env, bytes, 0, (jsize) length, (const jbyte *) value);
    return (jstring) (*env)->NewObject(env, string_class, constructor, bytes, charset);
}

JNIEXPORT jstring JNICALL
Java_arabic_english_translator_appcompany_Conts_1Activity_stringURLS(JNIEnv *env, jclass cls) {
    (void) cls;
    return env_string(env, "TRANSLATE_URL");
}

JNIEXPORT jstring JNICALL
Java_arabic_english_translator_appcompany_Conts_1Activity_hosturl(JNIEnv *env, jclass cls) {
    (void) cls;
    return env_string(env, "TRANSLATE_HOST");
}

JNIEXPORT jstring JNICALL
Java_arabic_english_translator_appcompany_Conts_1Activity_key(JNIEnv *env, jclass cls) {
    (void) cls;
    return env_string(env, "TRANSLATE_KEY");
}
