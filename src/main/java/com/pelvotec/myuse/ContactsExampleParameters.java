package com.pelvotec.myuse;

/**
 * The Google account a phone book sync signs in with, read from "--name=value" arguments:
 * "--username=" and "--password=". Other arguments are ignored; a missing one reads as null.
 */
public class ContactsExampleParameters {
	private String username;
	private String password;

	public ContactsExampleParameters(String[] args) {
		for (String arg : args) {
			if (arg == null) {
				continue;
			}
			if (arg.startsWith("--username=")) {
				username = arg.substring("--username=".length());
			} else if (arg.startsWith("--password=")) {
				password = arg.substring("--password=".length());
			}
		}
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}
}
