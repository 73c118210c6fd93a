/*
 * Debug logging helper on top of android.util.Log and a text file. init must be called first with
 * a context and a debuggable flag: until then every print only writes a notice to standard output,
 * and with the flag off nothing is logged at all. The d, e, i, v and w methods route through
 * print, which splits long messages into 3000-character chunks before printMaxLog sends each chunk
 * to Log under the tag HLog. writeToSd appends a timestamped block to a file in the cache
 * directory chosen by getFile.
 */
package com.teltatro.qbonsdk.debug;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Hlog
{
	private static String tag = "HLog";
	private static String folderName = "TeltatroLog";
	private static String fileName = "Log.txt";
	private static Context mContext;
	private static boolean isDebuggable;

	public static final int NON_BASE_CLASS = 3;
	public static final int BASE_CLASS = 4;
	public static final int THIRD_BASE_CLASS = 5;

	public static void d(String value)
	{
		print('d', value);
	}

	public static void e(String value)
	{
		print('e', value);
	}

	private static File getFile()
	{
		File targetDir;
		// Uses a TeltatroLog folder inside the external cache when external storage is mounted,
		// otherwise the internal cache directory itself; the folder is created when missing.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			targetDir = new File(mContext.getExternalCacheDir().getAbsolutePath(), "/" + folderName);
		}
		else
		{
			targetDir = mContext.getCacheDir();
		}

		if (!targetDir.exists())
		{
			targetDir.mkdirs();
		}
		File savedFile = new File(targetDir, fileName);
		return savedFile;
	}

	public static void i(String value)
	{
		print('i', value);
	}

	public static void init(Context mContext, boolean isDebuggable)
	{
		Hlog.mContext = mContext;
		Hlog.isDebuggable = isDebuggable;
	}

	private static void print(char level, String value)
	{
		if (mContext == null)
		{
			System.out.println("DebugManager not init");
			return;
		}

		if (isDebuggable)
		{
			if (value == null)
			{
				value = "value is null";
			}
			int iLogLength = value.length();

			// 過長的訊息分段輸出, 每段3000字元
			if (iLogLength > 3000)
			{
				// For a 7000-character message iTmp is 2, giving chunks 0 to 3000, 3000 to 6000,
				// and 6000 to the end through the substring with no end index.
				int iTmp = iLogLength / 3000;
				for (int i = 0; i <= iTmp; i++)
				{
					int iEnd = (i + 1) * 3000;
					if (iEnd >= iLogLength)
					{
						printMaxLog(level, value.substring(i * 3000));
					}
					else
					{
						printMaxLog(level, value.substring(i * 3000, iEnd));
					}
				}
			}
			else
			{
				printMaxLog(level, value);
			}
		}
	}

	private static void printMaxLog(char level, String value)
	{
		// A level char that matches no case logs nothing.
		switch (level)
		{
		case 'd':
			Log.d(tag, value);
			break;
		case 'e':
			Log.e(tag, value);

			break;
		case 'i':
			Log.i(tag, value);

			break;
		case 'v':
			Log.v(tag, value);
			break;
		case 'w':
			Log.w(tag, value);
			break;
		}
	}

	public static void printMethod(int which)
	{
		StackTraceElement traceElement[] = Thread.currentThread().getStackTrace();
		print('v', traceElement[which].getClassName() + "::" + traceElement[3].getMethodName());
	}

	public static void v(String value)
	{
		print('v', value);
	}

	public static void w(String value)
	{
		print('w', value);
	}

	public static void writeToSd(String stackTrace)
	{
		if (mContext != null && isDebuggable)
		{
			Date now = new Date();
			SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			String strDate = sdfDate.format(now);

			try
			{
				File savedFile = getFile();
				// Opens in append mode, so each call adds to the file instead of replacing it; any
				// failure, including creating the file, is printed and otherwise ignored.
				FileWriter fw = new FileWriter(savedFile, true);
				BufferedWriter bw = new BufferedWriter(fw);
				StringBuilder builder = new StringBuilder();
				builder.append(strDate).append("::\n").append(stackTrace).append("\n\n");
				bw.write(builder.toString());
				bw.newLine();
				bw.close();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
