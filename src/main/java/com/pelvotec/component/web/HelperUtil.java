/*
 * Static helpers with no fields, so no state is kept between calls. They cover size arithmetic
 * that adds extra amounts to a value from a library routine, and builders that attach a numeric
 * property object to a Firebase encoders FieldDescriptor. There are also string-building and
 * logging shortcuts, a code-to-name lookup, and a reader that takes an IObjectWrapper from a
 * Parcel. The final group are alternate names that delegate to earlier helpers without adding
 * logic, so behaviour lives in the earlier method.
 */
package com.pelvotec.component.web;

import android.os.Parcel;

import com.pelvotec.util.LogUtil;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.measurement.zzbk;
import com.google.android.gms.internal.measurement.zzh;
import com.google.android.gms.internal.measurement.zzkl;
import com.google.android.gms.internal.mlkit_common.zzay;
import com.google.android.gms.internal.mlkit_vision_barcode.zzfa;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdn;
import com.google.android.gms.internal.mlkit_vision_common.zzae;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbtk;
import com.google.android.gms.internal.mlkit_vision_text_common.zzct;
import com.google.android.gms.measurement.internal.zzic;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.protobuf.s_2;

import io.privonor.logger.JoeLogger;
import io.privonor.logger.LogTag;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public abstract class HelperUtil {
	/**
	 * Adds i2 and i3 to the value zzdn.zzA derives from i, in plain int arithmetic with no
	 * overflow check; computeVarintSize and computeFieldSize follow the same pattern.
	 */
	public static int computeTaggedSize(int i, int i2, int i3) {
		return zzdn.zzA(i) + i2 + i3;
	}

	/**
	 * Integer division truncates before the doubling, so i=10 and i2=3 give i4=3 and a result of
	 * 3+3+i3 = 6+i3; an i2 of 0 throws ArithmeticException.
	 */
	public static int computeDividedSize(int i, int i2, int i3) {
		int i4 = i / i2;
		return i4 + i4 + i3;
	}

	/**
	 * Passes str at the end of a call chain on zzic; logInfo differs only in the middle call, zzb
	 * instead of zze.
	 */
	public static void logWarning(zzic zzic, String str) {
		zzic.zzaV().zze().zza(str);
	}

	/**
	 * zzh.zza is called with the enum name, index and list before the lookup; the element returned
	 * is the one at i2, and list.get throws IndexOutOfBoundsException when i2 is outside
	 * 0..size-1.
	 */
	public static Object getListItem(zzbk zzbk, int index, List list, int i2) {
		zzh.zza(zzbk.name(), index, list);
		return list.get(i2);
	}

	/**
	 * Same pattern as computeTaggedSize, with a third extra amount added to the value s_2.C
	 * returns for i.
	 */
	public static int computeSizeSum(int i, int i2, int i3, int i4) {
		return s_2.C(i) + i2 + i3 + i4;
	}

	/**
	 * Returns the text "null", not a null reference, for every code other than 1 and 2, so callers
	 * can concatenate the result without a null check.
	 */
	public static String sourceName(int i) {
		if (i == 1) {
			return "REFERRER";
		} else if (i != 2) {
			return "null";
		} else {
			return "LIFECYCLE";
		}
	}

	public static void logInfo(zzic zzic, String str) {
		zzic.zzaV().zzb().zza(str);
	}

	/**
	 * Builds a descriptor from the incoming builder with a zzct property given i, and discards the
	 * result. It then returns a fresh builder named str so the caller can chain the next field.
	 * withAyPropertyName and withFaPropertyName do the same with zzay and zzfa.
	 */
	public static FieldDescriptor.Builder withCtPropertyName(int i, FieldDescriptor.Builder builder, String str) {
		zzct property = new zzct();
		property.zza(i);
		builder.withProperty(property.zzb()).build();
		return FieldDescriptor.builder(str);
	}

	public static FieldDescriptor.Builder withAyPropertyName(int i, FieldDescriptor.Builder builder, String str) {
		zzay property = new zzay();
		property.zza(i);
		builder.withProperty(property.zzb()).build();
		return FieldDescriptor.builder(str);
	}

	public static int computeVarintSize(int i, int i2, int i3) {
		return zzkl.zzj(i) + i2 + i3;
	}

	/**
	 * Tags and error are attached to the same log object before log() is called, so they go out
	 * with that single entry.
	 */
	public static void logError(JoeLogger.Log log, LogTag[] logTagArr, Exception exc) {
		log.withTag(logTagArr);
		log.withError(exc);
		log.log();
	}

	/**
	 * append(Object) goes through String.valueOf, so a null builder adds the text "null".
	 */
	public static String concatStrings(String str, StringBuilder builder) {
		return new StringBuilder(str).append((Object) builder).toString();
	}

	/**
	 * Advances the iterator once and calls getClass on that element. This throws
	 * NoSuchElementException when the iterator is empty and NullPointerException when the element
	 * is null. Otherwise the new exception is returned, not thrown, so the caller must throw it.
	 */
	public static ClassCastException throwClassCast(Iterator it) {
		it.next().getClass();
		return new ClassCastException();
	}

	/**
	 * Maps 0..8 to one higher, e.g. 4 becomes 5; any other value, negatives included, throws
	 * IllegalArgumentException naming the value.
	 */
	public static int toProtoNumber(int i) {
		switch (i) {
			case 0:
				return 1;
			case 1:
				return 2;
			case 2:
				return 3;
			case 3:
				return 4;
			case 4:
				return 5;
			case 5:
				return 6;
			case 6:
				return 7;
			case 7:
				return 8;
			case 8:
				return 9;
			default:
				throw new IllegalArgumentException("Unknown enum value: " + i);
		}
	}

	public static int computeFieldSize(int i, int i2, int i3) {
		return zbtk.zbD(i) + i2 + i3;
	}

	/**
	 * Same construction as buildAyProperty, but the built descriptor is not returned.
	 */
	public static void addAyProperty(int i, FieldDescriptor.Builder builder) {
		zzay property = new zzay();
		property.zza(i);
		builder.withProperty(property.zzb()).build();
	}

	/**
	 * Returns the built descriptor; buildCtProperty, buildFaProperty and buildIntProperty differ
	 * only in the property class used.
	 */
	public static FieldDescriptor buildAyProperty(int i, FieldDescriptor.Builder builder) {
		zzay property = new zzay();
		property.zza(i);
		return builder.withProperty(property.zzb()).build();
	}

	/**
	 * Mutates the caller's builder: both strings stay appended after the call, so reusing sb
	 * across calls accumulates text.
	 */
	public static String appendTwoStrings(StringBuilder sb, String s1, String s2) {
		sb.append(s1);
		sb.append(s2);
		return sb.toString();
	}

	public static void logConcatenated(String str, String str2, LogUtil logUtil) {
		logUtil.i(new StringBuilder(str).append(str2).toString());
	}

	public static FieldDescriptor.Builder withFaPropertyName(int i, FieldDescriptor.Builder builder, String str) {
		zzfa property = new zzfa();
		property.zza(i);
		builder.withProperty(property.zzb()).build();
		return FieldDescriptor.builder(str);
	}

	public static FieldDescriptor buildCtProperty(int i, FieldDescriptor.Builder builder) {
		zzct property = new zzct();
		property.zza(i);
		return builder.withProperty(property.zzb()).build();
	}

	public static StringBuilder newStringBuilder3(String s1, String s2, String s3) {
		return new StringBuilder(s1)
				.append(s2)
				.append(s3);
	}

	/**
	 * Kotlin's mapOf with one pair returns a read-only map holding exactly that entry.
	 */
	public static Map singletonMap(String k, String v) {
		return MapsKt.mapOf(new Pair(k, v));
	}

	public static FieldDescriptor buildIntProperty(int i, FieldDescriptor.Builder builder) {
		zzae property = new zzae();
		property.zza(i);
		return builder.withProperty(property.zzb()).build();
	}

	/**
	 * For sb holding "x", i=12 and c=';' the result is "x12;", and sb keeps that text.
	 */
	public static String appendIntAndChar(StringBuilder sb, int i, char c) {
		sb.append(i);
		sb.append(c);
		return sb.toString();
	}

	public static FieldDescriptor buildFaProperty(int i, FieldDescriptor.Builder builder) {
		zzfa property = new zzfa();
		property.zza(i);
		return builder.withProperty(property.zzb()).build();
	}

	public static void addCtProperty(int i, FieldDescriptor.Builder builder) {
		zzct property = new zzct();
		property.zza(i);
		builder.withProperty(property.zzb()).build();
	}

	public static void addFaProperty(int i, FieldDescriptor.Builder builder) {
		zzfa property = new zzfa();
		property.zza(i);
		builder.withProperty(property.zzb()).build();
	}

	/**
	 * The parcel is recycled here, so it belongs to this call: the caller must not read or recycle
	 * it afterwards.
	 */
	public static IObjectWrapper readObjectWrapper(Parcel parcel) {
		IObjectWrapper asInterface = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
		parcel.recycle();
		return asInterface;
	}

	// The names below are how the callers call the helpers above.

	public static void logWithTags(JoeLogger.Log log, LogTag[] logTagArr, Exception exc) {
		logError(log, logTagArr, exc);
	}

	public static void logWithError(JoeLogger.Log log, LogTag[] logTagArr, Exception exc) {
		logError(log, logTagArr, exc);
	}

	public static void logMessage(String str, String str2, LogUtil logUtil) {
		logConcatenated(str, str2, logUtil);
	}

	public static void logWithPrefix(String str, String str2, LogUtil logUtil) {
		logConcatenated(str, str2, logUtil);
	}

	public static String concat(StringBuilder sb, String s1, String s2) {
		return appendTwoStrings(sb, s1, s2);
	}

	public static String appendAll(StringBuilder sb, String s1, String s2) {
		return appendTwoStrings(sb, s1, s2);
	}

	public static String appendToString(StringBuilder sb, String s1, String s2) {
		return appendTwoStrings(sb, s1, s2);
	}

	/**
	 * Forwards to appendIntAndChar, so sb is mutated in the same way.
	 */
	public static String appendAndBuild(StringBuilder sb, int i, char c) {
		return appendIntAndChar(sb, i, c);
	}

	/**
	 * Forwards the iterator, so one element is consumed and the returned exception still has to be
	 * thrown by the caller.
	 */
	public static ClassCastException iteratorError(Iterator it) {
		return throwClassCast(it);
	}
}
