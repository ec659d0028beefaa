/*
 * Stand-in for the app's native library "wv" (libwv.so), whose real strings are hidden and unknown.
 * It implements the three native methods of com.solrato.digipos3.jni.JniCall and answers them from
 * the settings file named by the environment variable WV_SETTINGS (see stubs/wv.properties):
 *   getCall(key)       -> value of "call.<key>"
 *   getServerIp(index) -> value of "server.<index>"
 *   getSecretKey()     -> value of "secret"
 * A missing file or key gives "". The file is read again on each call (it is small).
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

/* Copies into out (size outsz) the value of the line "name=value" of the settings file. */
static void lookup(const char *name, char *out, size_t outsz)
{
    const char *path = getenv("WV_SETTINGS");
    char line[8192];
    FILE *f;

    out[0] = '\0';
    if (path == NULL || (f = fopen(path, "r")) == NULL)
        return;
    while (fgets(line, sizeof line, f) != NULL) {
        char *key = line, *eq, *end, *val;

        while (*key == ' ' || *key == '\t')
            key++;
        if (*key == '#' || (eq = strchr(key, '=')) == NULL)
            continue;
        end = eq;
        while (end > key && (end[-1] == ' ' || end[-1] == '\t'))
            end--;
        if ((size_t)(end - key) != strlen(name) || strncmp(key, name, end - key) != 0)
            continue;
        val = eq + 1;
        while (*val == ' ' || *val == '\t')
            val++;
        end = val + strlen(val);
        while (end > val && (end[-1] == '\n' || end[-1] == '\r' || end[-1] == ' ' || end[-1] == '\t'))
            end--;
        *end = '\0';
        snprintf(out, outsz, "%s", val);
        break;
    }
    fclose(f);
}

JNIEXPORT jstring JNICALL
Java_com_solrato_digipos3_jni_JniCall_getCall(JNIEnv *env, jclass cls, jstring key)
{
    char name[512], value[8192];
    const char *k;

    (void)cls;
    value[0] = '\0';
    if (key != NULL && (k = (*env)->GetStringUTFChars(env, key, NULL)) != NULL) {
        snprintf(name, sizeof name, "call.%s", k);
        (*env)->ReleaseStringUTFChars(env, key, k);
        lookup(name, value, sizeof value);
    }
    return (*env)->NewStringUTF(env, value);
}

JNIEXPORT jstring JNICALL
Java_com_solrato_digipos3_jni_JniCall_getServerIp(JNIEnv *env, jclass cls, jint index)
{
    char name[64], value[8192];

    (void)cls;
    snprintf(name, sizeof name, "server.%d", (int)index);
    lookup(name, value, sizeof value);
    return (*env)->NewStringUTF(env, value);
}

JNIEXPORT jstring JNICALL
Java_com_solrato_digipos3_jni_JniCall_getSecretKey(JNIEnv *env, jclass cls)
{
    char value[8192];

    (void)cls;
    lookup("secret", value, sizeof value);
    return (*env)->NewStringUTF(env, value);
}
