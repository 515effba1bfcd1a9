/*
 * Stand-in for the native ResCompress library that
 * com.zalroren.base.util.CompressFunctions loads; the original is not in the
 * project. Written from that class's callers: it compresses in place with
 * PackBits run-length coding.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

/* Encodes in[0..n) into out (room for n + n / 128 + 1 bytes); returns the encoded length. */
static int pack(const unsigned char *in, int n, unsigned char *out)
{
    int i = 0, o = 0;
    while (i < n) {
        int run = 1;
        while (i + run < n && run < 128 && in[i + run] == in[i])
            run++;
        if (run > 1) {
            out[o++] = (unsigned char) (257 - run);
            out[o++] = in[i];
            i += run;
        } else {
            int start = i, len = 0;
            while (i < n && len < 128 && !(i + 1 < n && in[i + 1] == in[i])) {
                i++;
                len++;
            }
            out[o++] = (unsigned char) (len - 1);
            memcpy(out + o, in + start, len);
            o += len;
        }
    }
    return o;
}

/* Decodes in[0..n) into out of size max; returns the decoded length, or -1 if it does not fit or is malformed. */
static int unpack(const unsigned char *in, int n, unsigned char *out, int max)
{
    int i = 0, o = 0;
    while (i < n) {
        int h = in[i++];
        if (h < 128) {
            int len = h + 1;
            if (i + len > n || o + len > max)
                return -1;
            memcpy(out + o, in + i, len);
            i += len;
            o += len;
        } else if (h > 128) {
            int len = 257 - h;
            if (i >= n || o + len > max)
                return -1;
            memset(out + o, in[i++], len);
            o += len;
        }
    }
    return o;
}

/* Returns the compressed length, or -1 when the data cannot be made shorter (dest is then unchanged). */
JNIEXPORT jshort JNICALL Java_com_zalroren_base_util_CompressFunctions_compress(JNIEnv *env, jclass cls, jbyteArray dest, jshort lengthIn)
{
    int n = lengthIn, size = (*env)->GetArrayLength(env, dest), packed;
    unsigned char *out;
    jbyte *data;

    if (n < 0 || n > size)
        return -1;
    out = malloc(n + n / 128 + 1);
    if (out == NULL)
        return -1;
    data = (*env)->GetByteArrayElements(env, dest, NULL);
    packed = pack((unsigned char *) data, n, out);
    if (packed < n) {
        memcpy(data, out, packed);
        (*env)->ReleaseByteArrayElements(env, dest, data, 0);
    } else {
        (*env)->ReleaseByteArrayElements(env, dest, data, JNI_ABORT);
        packed = -1;
    }
    free(out);
    return (jshort) packed;
}

/* Returns the decompressed length, or -1 when it does not fit in lengthOut bytes. */
JNIEXPORT jshort JNICALL Java_com_zalroren_base_util_CompressFunctions_decompress(JNIEnv *env, jclass cls, jbyteArray dest, jshort lengthIn, jshort lengthOut)
{
    int n = lengthIn, max = lengthOut, size = (*env)->GetArrayLength(env, dest), result;
    unsigned char *in;
    jbyte *data;

    if (n < 0 || n > size || max > size)
        return -1;
    in = malloc(n + 1);
    if (in == NULL)
        return -1;
    data = (*env)->GetByteArrayElements(env, dest, NULL);
    memcpy(in, data, n);
    result = unpack(in, n, (unsigned char *) data, max);
    (*env)->ReleaseByteArrayElements(env, dest, data, 0);
    free(in);
    return (jshort) result;
}

JNIEXPORT jboolean JNICALL Java_com_zalroren_base_util_CompressFunctions_isAvailable(JNIEnv *env, jclass cls)
{
    return JNI_TRUE;
}
