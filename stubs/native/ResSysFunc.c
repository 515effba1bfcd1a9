/*
 * Stand-in for the native system function library named by
 * [System Functions] LibraryName (ResSysFunc here); the original is not in the
 * project. Written from its callers, ConfigurationProperties.getEnvVariable and
 * SimpleTimestamp.getCurrentTimestamp.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>
#include <sys/time.h>
#include <time.h>

/* Copies the variable's value into buffer; returns its length, or -1 when it is not set. */
JNIEXPORT jint JNICALL Java_com_zalroren_base_collections_ConfigurationProperties_getEnvVariable(JNIEnv *env, jclass cls, jbyteArray name, jint nameLength, jbyteArray buffer)
{
    char *key = malloc(nameLength + 1);
    const char *value;
    int len, room = (*env)->GetArrayLength(env, buffer);

    if (key == NULL)
        return -1;
    (*env)->GetByteArrayRegion(env, name, 0, nameLength, (jbyte *) key);
    key[nameLength] = '\0';
    value = getenv(key);
    free(key);
    if (value == NULL)
        return -1;
    len = strlen(value);
    if (len > room)
        len = room;
    (*env)->SetByteArrayRegion(env, buffer, 0, len, (const jbyte *) value);
    return len;
}

/* Fills year, month (1-12), day, hour, minute, second and millisecond of the local time. */
JNIEXPORT void JNICALL Java_com_zalroren_base_util_SimpleTimestamp_getCurrentTimestamp(JNIEnv *env, jclass cls, jintArray array)
{
    struct timeval now;
    struct tm local;
    jint fields[7];

    gettimeofday(&now, NULL);
    localtime_r(&now.tv_sec, &local);
    fields[0] = local.tm_year + 1900;
    fields[1] = local.tm_mon + 1;
    fields[2] = local.tm_mday;
    fields[3] = local.tm_hour;
    fields[4] = local.tm_min;
    fields[5] = local.tm_sec;
    fields[6] = now.tv_usec / 1000;
    (*env)->SetIntArrayRegion(env, array, 0, 7, fields);
}
