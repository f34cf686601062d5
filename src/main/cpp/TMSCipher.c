/*
 * Native part of com.obvizo.crypto.TMSCipher: a reversible encoding of short texts such as the
 * purchase payload.
 *
 * tomosConfirm prepares the cipher state from the library key; encode and decode refuse to run
 * before it (IllegalStateException).
 *
 * Encoded form: base64 of  'T' | check (4 bytes, big endian) | body
 *   body  = the text's UTF-16 chars as big-endian byte pairs, XOR an RC4 key stream drawn from the
 *           prepared state mixed with the check bytes;
 *   check = FNV-1a (32 bit) over the library key followed by the plain bytes.
 * Decode gives null for any text that is not such an encoding (bad base64, wrong tag, odd body
 * length, check mismatch).
 *
 * The natives TMSCipher declares but nothing calls (tomosComm1/5/7) have no body here.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

#define TMS_TAG 'T'
#define TMS_HEADER_LEN 5

static const unsigned char LIB_KEY[] = "obvizo.TMSCipher/travelcalc:payload-key#1";
#define LIB_KEY_LEN (sizeof(LIB_KEY) - 1)

static int g_ready = 0;
static unsigned char g_state[256];

static const char B64[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

/* RC4 key scheduling pass that mixes key into the state s (s need not be the identity). */
static void mix_key(unsigned char *s, const unsigned char *key, size_t keyLen)
{
	unsigned int i, j = 0;
	for (i = 0; i < 256; i++)
	{
		unsigned char t;
		j = (j + s[i] + key[i % keyLen]) & 0xFF;
		t = s[i];
		s[i] = s[j];
		s[j] = t;
	}
}

/* XORs buf with the RC4 stream of the prepared state mixed with the 4 check bytes. */
static void apply_stream(unsigned char *buf, size_t len, const unsigned char *check)
{
	unsigned char s[256];
	unsigned int i = 0, j = 0;
	size_t n;

	memcpy(s, g_state, sizeof(s));
	mix_key(s, check, 4);
	for (n = 0; n < len; n++)
	{
		unsigned char t;
		i = (i + 1) & 0xFF;
		j = (j + s[i]) & 0xFF;
		t = s[i];
		s[i] = s[j];
		s[j] = t;
		buf[n] ^= s[(s[i] + s[j]) & 0xFF];
	}
}

static unsigned int fnv_step(unsigned int h, const unsigned char *p, size_t len)
{
	size_t n;
	for (n = 0; n < len; n++)
	{
		h ^= p[n];
		h *= 16777619u;
	}
	return h;
}

static unsigned int keyed_check(const unsigned char *plain, size_t len)
{
	return fnv_step(fnv_step(2166136261u, LIB_KEY, LIB_KEY_LEN), plain, len);
}

static int b64_value(jchar c)
{
	if (c >= 'A' && c <= 'Z') return c - 'A';
	if (c >= 'a' && c <= 'z') return c - 'a' + 26;
	if (c >= '0' && c <= '9') return c - '0' + 52;
	if (c == '+') return 62;
	if (c == '/') return 63;
	return -1;
}

/* Decodes padded base64; returns the byte count, or -1 if the text is not base64. */
static long b64_decode(const jchar *in, size_t inLen, unsigned char *out)
{
	size_t i;
	long n = 0;

	if (inLen == 0 || inLen % 4 != 0) return -1;
	for (i = 0; i < inLen; i += 4)
	{
		int v[4], k, pad = 0;
		for (k = 0; k < 4; k++)
		{
			if (in[i + k] == '=' && i + 4 == inLen && k >= 2)
			{
				v[k] = 0;
				pad++;
			}
			else
			{
				if (pad > 0) return -1;
				v[k] = b64_value(in[i + k]);
				if (v[k] < 0) return -1;
			}
		}
		out[n++] = (unsigned char)((v[0] << 2) | (v[1] >> 4));
		if (pad < 2) out[n++] = (unsigned char)(((v[1] & 0x0F) << 4) | (v[2] >> 2));
		if (pad < 1) out[n++] = (unsigned char)(((v[2] & 0x03) << 6) | v[3]);
	}
	return n;
}

static size_t b64_encode(const unsigned char *in, size_t len, char *out)
{
	size_t i, n = 0;
	for (i = 0; i < len; i += 3)
	{
		unsigned int v = (unsigned int)in[i] << 16;
		if (i + 1 < len) v |= (unsigned int)in[i + 1] << 8;
		if (i + 2 < len) v |= in[i + 2];
		out[n++] = B64[(v >> 18) & 0x3F];
		out[n++] = B64[(v >> 12) & 0x3F];
		out[n++] = (i + 1 < len) ? B64[(v >> 6) & 0x3F] : '=';
		out[n++] = (i + 2 < len) ? B64[v & 0x3F] : '=';
	}
	out[n] = '\0';
	return n;
}

static int check_ready(JNIEnv *env)
{
	if (g_ready) return 1;
	jclass ex = (*env)->FindClass(env, "java/lang/IllegalStateException");
	if (ex != NULL) (*env)->ThrowNew(env, ex, "TMSCipher: tomosConfirm has not run");
	return 0;
}

/* Copies the first sLen chars of str into a new buffer; NULL (with a pending exception) on failure. */
static jchar *get_chars(JNIEnv *env, jstring str, jint sLen)
{
	jchar *chars;
	if (str == NULL || sLen < 0) return NULL;
	chars = (jchar *)malloc(sizeof(jchar) * (sLen > 0 ? (size_t)sLen : 1));
	if (chars == NULL) return NULL;
	(*env)->GetStringRegion(env, str, 0, sLen, chars);
	if ((*env)->ExceptionCheck(env))
	{
		free(chars);
		return NULL;
	}
	return chars;
}

JNIEXPORT void JNICALL Java_com_obvizo_crypto_TMSCipher_tomosConfirm(JNIEnv *env, jclass cls)
{
	int i;
	(void)env;
	(void)cls;
	if (g_ready) return;
	for (i = 0; i < 256; i++) g_state[i] = (unsigned char)i;
	mix_key(g_state, LIB_KEY, LIB_KEY_LEN);
	g_ready = 1;
}

JNIEXPORT jstring JNICALL Java_com_obvizo_crypto_TMSCipher_tomosEncode(JNIEnv *env, jclass cls, jstring source, jint sLen)
{
	jchar *chars;
	unsigned char *buf;
	char *out;
	size_t bodyLen, total, k;
	unsigned int check;
	jstring result;
	(void)cls;

	if (!check_ready(env)) return NULL;
	chars = get_chars(env, source, sLen);
	if (chars == NULL) return NULL;

	bodyLen = (size_t)sLen * 2;
	total = TMS_HEADER_LEN + bodyLen;
	buf = (unsigned char *)malloc(total);
	out = (char *)malloc((total + 2) / 3 * 4 + 1);
	if (buf == NULL || out == NULL)
	{
		free(chars);
		free(buf);
		free(out);
		return NULL;
	}
	for (k = 0; k < (size_t)sLen; k++)
	{
		buf[TMS_HEADER_LEN + 2 * k] = (unsigned char)(chars[k] >> 8);
		buf[TMS_HEADER_LEN + 2 * k + 1] = (unsigned char)(chars[k] & 0xFF);
	}
	check = keyed_check(buf + TMS_HEADER_LEN, bodyLen);
	buf[0] = TMS_TAG;
	buf[1] = (unsigned char)(check >> 24);
	buf[2] = (unsigned char)(check >> 16);
	buf[3] = (unsigned char)(check >> 8);
	buf[4] = (unsigned char)check;
	apply_stream(buf + TMS_HEADER_LEN, bodyLen, buf + 1);

	b64_encode(buf, total, out);
	result = (*env)->NewStringUTF(env, out);

	free(chars);
	free(buf);
	free(out);
	return result;
}

JNIEXPORT jstring JNICALL Java_com_obvizo_crypto_TMSCipher_tomosDecode(JNIEnv *env, jclass cls, jstring source, jint sLen)
{
	jchar *chars;
	jchar *plain = NULL;
	unsigned char *buf;
	long n;
	size_t bodyLen, k;
	unsigned int check;
	jstring result = NULL;
	(void)cls;

	if (!check_ready(env)) return NULL;
	chars = get_chars(env, source, sLen);
	if (chars == NULL) return NULL;

	buf = (unsigned char *)malloc((size_t)sLen / 4 * 3 + 1);
	if (buf == NULL)
	{
		free(chars);
		return NULL;
	}
	n = b64_decode(chars, (size_t)sLen, buf);
	if (n < TMS_HEADER_LEN || buf[0] != TMS_TAG || (n - TMS_HEADER_LEN) % 2 != 0) goto done;

	bodyLen = (size_t)(n - TMS_HEADER_LEN);
	check = ((unsigned int)buf[1] << 24) | ((unsigned int)buf[2] << 16) | ((unsigned int)buf[3] << 8) | buf[4];
	apply_stream(buf + TMS_HEADER_LEN, bodyLen, buf + 1);
	if (keyed_check(buf + TMS_HEADER_LEN, bodyLen) != check) goto done;

	plain = (jchar *)malloc(sizeof(jchar) * (bodyLen / 2 + 1));
	if (plain == NULL) goto done;
	for (k = 0; k < bodyLen / 2; k++)
	{
		plain[k] = (jchar)((buf[TMS_HEADER_LEN + 2 * k] << 8) | buf[TMS_HEADER_LEN + 2 * k + 1]);
	}
	result = (*env)->NewString(env, plain, (jsize)(bodyLen / 2));

done:
	free(chars);
	free(buf);
	free(plain);
	return result;
}
