/*
 * Copies the phone's contacts into a Google account's contacts. request() builds a ContactsExample
 * client from the credentials, reads every device contact into listB through getMobileContacts,
 * then uploads them one by one in addGoogleContacts and reports onQueryDone. Both loops check the
 * interrupt flag per contact. A stop therefore leaves listB holding only the contacts read so far
 * and ends uploading early, yet request() still calls onQueryDone. Setup errors and any exception
 * thrown out of the two phases go to onFailed instead.
 */
package com.pelvotec.myuse;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Contacts;

import com.pelvotec.utils.TeltatroLog;
import com.google.gdata.data.contacts.ContactEntry;
import com.google.gdata.util.AuthenticationException;
import com.google.gdata.util.ServiceException;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 負責同步手機與Google帳號通訊錄之物件
 */
public class SyncPool extends DataBaseProcess {

	public static final String TAG="SyncPool";
	/**
	 * Contacts to upload, kept sorted by name; setBList replaces it after every contact read.
	 */
	List<ContactData> listB = new ArrayList<ContactData>();
	ContactsExampleParameters parameters;
	ContactsExample contacts;
	Context context;
	String username;
	String password;
	
	/**
	 * Only stores the values; the client is built later in request().
	 */
	public SyncPool(Context context,String username,String password){
		System.out.println("run contacts ");
		this.context=context;
		this.username=username;
		this.password=password;
	}
	
	public void addGoogleContacts() {

		Iterator<ContactData>iter = listB.iterator();
		while(iter.hasNext()){
			// Checked before each entry, so a stop leaves the remaining contacts un-uploaded.
			if(isInterruptFlag()){
				break;
			}
			ContactData contactData = iter.next();
			// IO and service errors are only logged and the loop moves on to the next contact, so
			// one rejected entry does not end the sync.
			try {
				//create a ContactEntry
				ContactEntry contact=contactData.getGoolgeEntries();
				contacts.addEntry(contact);
			} catch (IOException e) {
				e.printStackTrace();
				TeltatroLog.e(TAG,"IOException="+e);
			} catch (ServiceException e) {
				e.printStackTrace();
				TeltatroLog.e(TAG,"ServiceException="+e);
			} catch (Exception e) {
				TeltatroLog.e(TAG,"Exception");
				TeltatroLog.e(TAG,"e="+e);
				// Other exceptions also report onFailed, but the loop continues and request()
				// later calls onQueryDone as well.
				onFailed(e.toString());
			}
		}
	}

	/**
	 * Walks every row of the contacts table and, per contact id, runs three more queries (phones,
	 * emails, organization) to fill one ContactData.
	 */
	public void getMobileContacts(Context context) {
		TeltatroLog.d(TAG,"getMobileContacts");
		List<Map<String, Object>> contactsList =new ArrayList<Map<String, Object>>();
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
		int i=0;
		List<ContactData> cList = new ArrayList<ContactData>();
		while (cursor.moveToNext()) {
			// On interrupt the main cursor is closed and the method returns; listB keeps what
			// setBList last stored.
			if(isInterruptFlag()){
				cursor.close();
				return;
			}
			i++;
			ContactData contactData = new ContactData();
			String contactId = cursor.getString(cursor.getColumnIndex(Contacts._ID));
			// 取得該聯絡人電話號碼(會有多個)
			try{
			Cursor pCur = resolver.query(
	                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, 
	                null, 
	                ContactsContract.CommonDataKinds.Phone.CONTACT_ID +" = ?", 
	                new String[]{contactId}, 
	                null);
			String name = cursor.getString(cursor.getColumnIndex(Contacts.DISPLAY_NAME));
			contactData.setName(name);
			TeltatroLog.d(TAG,"name="+name);
			
			while (pCur.moveToNext()) {
				try{
					TeltatroLog.d(TAG,"get pCur: "+pCur.getString(
		                    pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE)));
					// TYPE is read as a string and parsed, so a non-numeric value throws
					// NumberFormatException, which the catch below skips for that row only. Types
					// other than home, mobile and work are ignored, and a second number of the
					// same type overwrites the first.
					switch (Integer.valueOf(pCur.getString(                    
		                    pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE)))) {                
		                    case ContactsContract.CommonDataKinds.Phone.TYPE_HOME:
		                    	String home = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
			                    TeltatroLog.d(TAG,"Home="+home);
		                        contactData.setHome_tel(home);
			                    break;
		                    case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
		                    	String mobile = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
			                    TeltatroLog.d(TAG,"Mobile="+mobile);
			                    contactData.setMobile(mobile);
			                    break;
		                    case ContactsContract.CommonDataKinds.Phone.TYPE_WORK:
		                    	String work = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
			                    TeltatroLog.d(TAG,"Work="+work);
		                    	contactData.setCompany_tel(work);
			                    break;
					}
				}catch(NumberFormatException e){
					e.printStackTrace();
				}
			}
			pCur.close();
			}catch(NumberFormatException e){
				e.printStackTrace();
			}
			//取得該聯絡人Email(會有多個)				
			try{
				Cursor eCur = resolver.query(
		    			ContactsContract.CommonDataKinds.Email.CONTENT_URI, 
		    			null, 
		    			ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", 
		    			new String[]{contactId}, 
		    			null);				
			      
                while(eCur.moveToNext()) {
                	try{
                	// Only home emails are kept; with several, the last one read wins.
                	switch (Integer.valueOf(eCur.getString(eCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE)))) {                 									
                	case ContactsContract.CommonDataKinds.Email.TYPE_HOME:	
                		String email = eCur.getString(eCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                		TeltatroLog.d(TAG,"email="+email);
                		contactData.setEmail(email);										
	            		break;			
                }
                	}catch(NumberFormatException e){
                		e.printStackTrace();
                	}
             }
             eCur.close();
			}catch(NumberFormatException e){
				e.printStackTrace();
			}
					
		//取得公司部門、職稱、公司
			
			String orgWhere = android.provider.ContactsContract.Data.CONTACT_ID + " = ? AND " + android.provider.ContactsContract.Data.MIMETYPE + " = ?";
			String[] orgWhereParams = new String[]{contactId,android.provider.ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE};
			try{
				Cursor organizationCursor = resolver.query(android.provider.ContactsContract.Data.CONTENT_URI, null, orgWhere, orgWhereParams, null);
				// With several organization rows, the last one's company, department and title are
				// kept.
				while (organizationCursor.moveToNext()) {				
						
				String company = organizationCursor.getString(organizationCursor.getColumnIndex(android.provider.ContactsContract.CommonDataKinds.Organization.DATA));								            
			    String department = organizationCursor.getString(organizationCursor.getColumnIndex(android.provider.ContactsContract.CommonDataKinds.Organization.DEPARTMENT));	
			    String jobtitle = organizationCursor.getString(organizationCursor.getColumnIndex(android.provider.ContactsContract.CommonDataKinds.Organization.TITLE));	
				contactData.setDepartment(department);
				contactData.setTitle(jobtitle);
				contactData.setCompany(company);			
        		}
			organizationCursor.close();
			}catch(NumberFormatException e){
				e.printStackTrace();
			}
			
			cList.add(contactData);
			// The whole list is re-sorted and republished after each contact, so listB always
			// holds the contacts read so far in name order, which matters when a stop ends reading
			// early.
			setBList(cList);
        	}
			cursor.close();
			TeltatroLog.d(TAG,"mobile size ="+i);
	}
	
	@Override
	public void request() {
		TeltatroLog.d(TAG,"SyncPool run");
		try {					
			// The client takes command-line style arguments, so the credentials are passed as
			// "--username=..." and "--password=...".
			String[] args = new String[2];
			args[0] = "--username=" + username;			
			args[1] = "--password=" + password;			
			parameters = new ContactsExampleParameters(args);						
			contacts = new ContactsExample(parameters);
			//設定要放置的groupId
			contacts.groupId = "http://www.google.com/m8/feeds/groups/"+ username + "/base/6";	
			contacts.groupId = contacts.groupId.replace("@", "%40");
			TeltatroLog.d(TAG,"username="+username);
			TeltatroLog.d(TAG,"contacts.groupId="+contacts.groupId);
			//取手機通訊錄
			getMobileContacts(context);
			//新增至Google帳號
			addGoogleContacts();
			// Reached even after an interrupt; the listener tells a full sync from a stopped one
			// by reading the flag.
			onQueryDone("","");
		} catch (MalformedURLException e) {
			TeltatroLog.e(TAG,"MalformedURLException");
			e.printStackTrace();
			onFailed(e.toString());
		} catch (AuthenticationException e) {
			TeltatroLog.e(TAG,"AuthenticationException");
			e.printStackTrace();
			onFailed(e.toString());
		} catch (Exception e) {
			TeltatroLog.e(TAG,"Exception");
			TeltatroLog.e(TAG,"e="+e);
			onFailed(e.toString());
		} 
		
	}

	/**
	 * Sorts the given list in place and then points listB at that same list object, not a copy.
	 */
	public void setBList(List<ContactData> cList) {
		//將聯絡人按順序排列
			Collections.sort(cList, new Comparator<ContactData>() {    
			    @Override
				public int compare(ContactData contactData1, ContactData contactData2) {    
			    	// String.compareTo is case-sensitive, so uppercase names come first: "Zed"
			    	// sorts before "amy".
			    	return contactData1.getName().compareTo(contactData2.getName());
			    }    
			});
			listB = cList;
	}
}
