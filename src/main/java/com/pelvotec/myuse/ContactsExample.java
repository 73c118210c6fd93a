package com.pelvotec.myuse;

import com.google.gdata.client.contacts.ContactsService;
import com.google.gdata.data.contacts.ContactEntry;
import com.google.gdata.data.contacts.GroupMembershipInfo;
import com.google.gdata.util.AuthenticationException;
import com.google.gdata.util.ServiceException;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * The signed-in Google Contacts feed of the account in the parameters, that phone book entries
 * are added to. Signing in happens when it is made; when groupId is set, each added entry is put
 * in that group.
 */
public class ContactsExample {
	public String groupId;
	private final ContactsService service;
	private final URL feedUrl;

	public ContactsExample(ContactsExampleParameters parameters)
			throws MalformedURLException, AuthenticationException {
		service = new ContactsService("pelvotec-phonebook-sync");
		service.setUserCredentials(parameters.getUsername(), parameters.getPassword());
		feedUrl = new URL("https://www.google.com/m8/feeds/contacts/" + parameters.getUsername() + "/full");
	}

	/** Adds the entry to the account's contacts, in the group when one is set. */
	public ContactEntry addEntry(ContactEntry entry) throws IOException, ServiceException {
		if (groupId != null) {
			entry.addGroupMembershipInfo(new GroupMembershipInfo(false, groupId));
		}
		return service.insert(feedUrl, entry);
	}
}
