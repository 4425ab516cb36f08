/*
 * Stand-in for the app's native library "native-lib" (loaded by Conts_Activity). It hides nothing
 * and holds none of the original values: each method returns one environment variable, or "" when
 * the variable is unset, so a run can point the app at the translation stand-in on this machine.
 *
 *   Conts_Activity.stringURLS()  TRANSLATE_URL   e.g. http://127.0.0.1:8089/v1/translate
 *   Conts_Activity.hosturl()     TRANSLATE_HOST  sent as the x-rapidapi-host header
 *   Conts_Activity.key()         TRANSLATE_KEY   sent as the x-rapidapi-key header
 */
#include <jni.h>
#include <stdlib.h>

static jstring env_string(JNIEnv *env, const char *name) {
    const char *value = getenv(name);
    return (*env)->NewStringUTF(env, value == NULL ? "" : value);
}

JNIEXPORT jstring JNICALL
Java_arabic_english_translator_appcompany_Conts_1Activity_stringURLS(JNIEnv *env, jclass cls) {
    return env_string(env, "TRANSLATE_URL");
}

JNIEXPORT jstring JNICALL
Java_arabic_english_translator_appcompany_Conts_1Activity_hosturl(JNIEnv *env, jclass cls) {
    return env_string(env, "TRANSLATE_HOST");
}

JNIEXPORT jstring JNICALL
Java_arabic_english_translator_appcompany_Conts_1Activity_key(JNIEnv *env, jclass cls) {
    return env_string(env, "TRANSLATE_KEY");
}
