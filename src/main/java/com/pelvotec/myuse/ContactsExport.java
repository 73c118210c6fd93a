/*
 * Exports the device's contacts to a CSV file on the worker thread that DataBaseProcess starts.
 * request calls sendContactsFile, which walks the Contacts provider and builds one ContactData per
 * contact from its phone, email and organization rows. It then writes a header and one row per
 * contact. On success the listener gets onQueryDone with the file path. When stopped it gets
 * onQueryDone with an empty path, and on any exception it gets onFailed. isInterruptFlag is
 * checked per contact and per written row, so stop takes effect between rows.
 */
package com.pelvotec.myuse;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.provider.ContactsContract;

import com.pelvotec.utils.TeltatroLog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ContactsExport extends DataBaseProcess {

	public static final String TAG = "ContactsExport";
	Context context;
	List<ContactData> contactDataList;
	public File file_contact;
	public String data_filePath;
	public String filePath;

	public ContactsExport(Context context) {
		String dir = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		TeltatroLog.d(TAG, "data path=" + Environment.getDataDirectory().getAbsolutePath());
		TeltatroLog.d(TAG, "ExternalStorageState" + Environment.getExternalStorageState());
		// The main output goes to the external storage root. data_filePath below is the fallback
		// used when the file can't be created there.
		filePath = dir + "/fet_contact.csv";
		data_filePath = "/data/data/com.pelvotec/fet_contact.csv";
		contactDataList = new ArrayList<ContactData>();
		this.context = context;
	}

	@Override
	public void request() {

		try {
			sendContactsFile();
			// When stopped, no path is reported. file_contact may still be null if reading ended
			// early.
			if (this.isInterruptFlag()) {
				onQueryDone("", "");
			} else {
				onQueryDone("", file_contact.getPath());
			}
		} catch (Exception e) {
			// Any exception, including IOException from file creation or writing, ends in onFailed
			// with an empty message.
			TeltatroLog.e(TAG, "e=" + e);
			onFailed("");
		}

	}

	public void sendContactsFile() throws IOException {
		// The list is rebuilt on every call so a repeated export doesn't duplicate rows.
		contactDataList = new ArrayList<ContactData>();
		ContentResolver cr = context.getContentResolver();
		Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI,
				null, null, null, null);
		while (cur.moveToNext()) {
			// A stop during reading closes the cursor and returns before any file is opened or
			// written.
			if (this.isInterruptFlag()) {
				cur.close();
				return;
			}
			ContactData contactData = new ContactData();
			String id = cur.getString(cur
					.getColumnIndex(ContactsContract.Contacts._ID));
			// The phone rows are filtered by this contact's id, passed as a bound argument.
			Cursor pCur = cr.query(
					ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
					ContactsContract.CommonDataKinds.Phone.CONTACT_ID
							+ " = ?", new String[] { id }, null);
			String Name = cur
					.getString(cur
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
			contactData.setName(Name);
			TeltatroLog.d(TAG, "name="+Name);
			while (pCur.moveToNext()) {
				try {
					// Stays 0 when the type can't be parsed. 0 matches none of the three cases
					// below, so that row is ignored.
					int columns2 = 0;
					try {
						columns2 = Integer
								.valueOf(pCur
										.getString(pCur
												.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE)));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					if (String.valueOf(columns2).equals(null)) {
						TeltatroLog.d(TAG, "parse null");
						continue;
					}
					// Only home, mobile and work numbers are kept, and a later row of the same
					// type overwrites an earlier one.
					switch (columns2) {
					case ContactsContract.CommonDataKinds.Phone.TYPE_HOME:
						String Home = pCur
								.getString(pCur
										.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
						TeltatroLog.d(TAG, "Home="+Home);
						contactData.setHome_tel(Home);
						break;
					case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
						String Mobile = pCur
								.getString(pCur
										.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
						TeltatroLog.d(TAG, "Mobile="+Mobile);
						contactData.setMobile(Mobile);
						break;

					case ContactsContract.CommonDataKinds.Phone.TYPE_WORK:
						String Work = pCur
								.getString(pCur
										.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
						TeltatroLog.d(TAG, "Work="+Work);
						contactData.setCompany_tel(Work);
						break;
					}// end of switch
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}// end of while
			TeltatroLog.d(TAG, "pCur.close()");
			pCur.close();

			Cursor emailCur = null;
			try {
				emailCur = cr
						.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
								null,
								ContactsContract.CommonDataKinds.Email.CONTACT_ID
										+ " = ?", new String[] { id }, null);
				while (emailCur.moveToNext()) {
					String email;
					// Integer.valueOf throws NumberFormatException on a null or non-numeric type.
					// The catch below then ends the email loop for this contact. Only home
					// addresses are kept, and the last one wins.
					switch (Integer.valueOf(emailCur
							.getString(emailCur
									.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE)))) {
					case ContactsContract.CommonDataKinds.Email.TYPE_HOME:
						email = emailCur
								.getString(emailCur
										.getColumnIndex(ContactsContract.CommonDataKinds.Email.ADDRESS));
						TeltatroLog.d(TAG, "email="+email);
						contactData.setEmail(email);
						break;
					}// end of switch
				}// end of while
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			TeltatroLog.d(TAG, "emailCur.close()");
			emailCur.close();
			
			// 公司資訊
			String orgWhere = ContactsContract.RawContacts.CONTACT_ID + " = ? AND "
					+ ContactsContract.Data.MIMETYPE + " = ?";
			// Binds the contact id and the organization MIME type to the two placeholders, so only
			// this contact's organization rows come back.
			String[] orgWhereParams = new String[] { id,
					ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE };
			Cursor orgCur = null;
			try {
				orgCur = cr.query(ContactsContract.Data.CONTENT_URI, null, orgWhere,
						orgWhereParams, null);
				while (orgCur.moveToNext()) {
					TeltatroLog.d(TAG, "公司資訊="+ orgCur.getString(orgCur.getColumnIndex(ContactsContract.Data.DATA1)));

					String department = orgCur
							.getString(orgCur
									.getColumnIndex(ContactsContract.CommonDataKinds.Organization.DEPARTMENT));
					TeltatroLog.d(TAG, "DEPARTMENT="+department);
					// If a contact has several organization rows, the last non-null value of each
					// field wins, because the setters skip null.
					contactData.setDepartment(department);
					String title = orgCur
							.getString(orgCur
									.getColumnIndex(ContactsContract.CommonDataKinds.Organization.TITLE));
					TeltatroLog.d(TAG, "TITLE="+title);
					contactData.setTitle(title);
					String COMPANY = orgCur
							.getString(orgCur
									.getColumnIndex(ContactsContract.CommonDataKinds.Organization.COMPANY));
					TeltatroLog.d(TAG, "COMPANY="+COMPANY);
					contactData.setCompany(COMPANY);
				}// end of while
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			TeltatroLog.d(TAG, "orgCur.close()");
			orgCur.close();
			// The contact is added only after all three sub-queries have filled it.
			contactDataList.add(contactData);
			TeltatroLog.d(TAG, "-----------------");
		}
		cur.close();
		file_contact = new File(filePath);
		boolean isok = true;
		try {
			TeltatroLog.d(TAG, "file_contact=" + file_contact);
			if (!file_contact.exists()) {
				TeltatroLog.d(TAG, "creat new file");
				file_contact.createNewFile();
			} else {
				TeltatroLog.d(TAG, "get file");
			}
		} catch (Exception e) {
			TeltatroLog.e(TAG, "2e=" + e);
			isok = false;
		}
		// Creating the file on external storage threw, so the app data path is tried instead. A
		// failure here propagates to request.
		if (!isok) {
			TeltatroLog.e(TAG, "isok=false");
			file_contact = new File(data_filePath);
			if (!file_contact.exists()) {
				TeltatroLog.d(TAG, "2 creat new file");
				file_contact.createNewFile();
			} else {
				TeltatroLog.d(TAG, "2 get file");
			}
		} 
		// 加入讀寫權限
		Runtime.getRuntime().exec("chmod 755 " + file_contact);
		TeltatroLog.d(TAG, "write file");
		// FileWriter without the append flag truncates the file, so an older export at the same
		// path is replaced.
		FileWriter fWriter = new FileWriter(file_contact);  
		// Writes the byte order mark U+FEFF first so readers can detect the Unicode encoding.
		final char BOM = 0xfeff;
		fWriter.append(BOM);
		TeltatroLog.d(TAG, "file_contact:"+file_contact.getPath());
		// The header names the eight columns in the same order the rows below write them.
		fWriter.append("名稱");
		fWriter.append(',');
		fWriter.append("手機");
		fWriter.append(',');
		fWriter.append("住家電話");
		fWriter.append(',');
		fWriter.append("公司電話");
		fWriter.append(',');
		fWriter.append("EMAIL");
		fWriter.append(',');
		fWriter.append("公司名稱");
		fWriter.append(',');
		fWriter.append("部門");
		fWriter.append(',');
		fWriter.append("職稱");
		fWriter.append('\n');
		
		for (int i = 0; i < contactDataList.size(); i++) {
			
			// A stop while writing leaves a partial file, and request then reports an empty path.
			if (this.isInterruptFlag()) {
				break;
			}
			ContactData contactData = contactDataList.get(i);
			fWriter.append(csv(contactData.getName()));
			fWriter.append(',');

			fWriter.append(csv(contactData.getMobile()));
			fWriter.append(',');

			fWriter.append(csv(contactData.getHome_tel()));
			fWriter.append(',');

			fWriter.append(csv(contactData.getCompany_tel()));
			fWriter.append(',');

			fWriter.append(csv(contactData.getEmail()));
			fWriter.append(',');

			fWriter.append(csv(contactData.getCompany()));
			fWriter.append(',');
			
			fWriter.append(csv(contactData.getDepartment()));
			fWriter.append(',');
			
			fWriter.append(csv(contactData.getTitle()));
			fWriter.append('\n');
		}
		fWriter.flush();
		fWriter.close();
	}

	/**
	 * Quotes a value only if it contains a comma, quote or line break, doubling any inner quotes.
	 * For example, a,b becomes "a,b" and say "hi" becomes "say ""hi""". Null and plain values are
	 * returned unchanged.
	 */
	private static String csv(String value) {
		if (value == null || (value.indexOf(',') < 0 && value.indexOf('"') < 0
				&& value.indexOf('\n') < 0 && value.indexOf('\r') < 0)) {
			return value;
		}
		return "\"" + value.replace("\"", "\"\"") + "\"";
	}
}
