/*
 * Holds one contact as eight string fields and converts it to and from the Google contacts entry
 * type. The ContactEntry constructor reads the entry's title, its mobile, work and home phones,
 * its first email and its first organization. getGoolgeEntries goes the other way and builds a new
 * entry that holds only the non-empty fields. The setters ignore null, so a field keeps its
 * NULL_STRING default until it gets a real value. equals compares by name alone.
 */
package com.pelvotec.myuse;

import com.pelvotec.data.HardCodeWording;
import com.google.gdata.data.contacts.ContactEntry;
import com.google.gdata.data.extensions.Email;
import com.google.gdata.data.extensions.FullName;
import com.google.gdata.data.extensions.Name;
import com.google.gdata.data.extensions.OrgDepartment;
import com.google.gdata.data.extensions.OrgName;
import com.google.gdata.data.extensions.OrgTitle;
import com.google.gdata.data.extensions.Organization;
import com.google.gdata.data.extensions.PhoneNumber;

public class ContactData {
	public String name = HardCodeWording.NULL_STRING;
	public String home_tel = HardCodeWording.NULL_STRING;
	public String company_tel = HardCodeWording.NULL_STRING;
	public String mobile = HardCodeWording.NULL_STRING;
	public String email = HardCodeWording.NULL_STRING;
	public String company = HardCodeWording.NULL_STRING;
	public String department = HardCodeWording.NULL_STRING;
	public String title = HardCodeWording.NULL_STRING;

	public ContactData() {
	}

	public ContactData(ContactEntry entry) {

		// The entry's title becomes the display name. Without a title the name keeps its default.
		if (null != entry.getTitle()) {
			name = entry.getTitle().getPlainText();
		}
		if (entry.hasPhoneNumbers()) {
			for (PhoneNumber extedphone : entry.getPhoneNumbers()) {
				if (null == extedphone.getRel()) continue;
				// Keeps only the text after the first '#', so a rel ending in "#mobile" gives
				// "mobile". If there is no '#', indexOf returns -1 and the whole rel is kept.
				String rel = extedphone.getRel()
						.substring(extedphone.getRel().indexOf("#") + 1);
				// Rels other than mobile, work and home are skipped. A later number of the same
				// kind overwrites an earlier one.
				if (rel.equals("mobile")) {
					mobile = extedphone.getPhoneNumber();
				} else if (rel.equals("work")) {
					company_tel = extedphone.getPhoneNumber();
				} else if (rel.equals("home")) {
					home_tel = extedphone.getPhoneNumber();
				}
			}
		}
		if (entry.hasEmailAddresses()) {
			// Only the first address is used; any further addresses are dropped.
			Email extedmail = entry.getEmailAddresses().get(0);
			email = extedmail.getAddress();
		}

		if(entry.hasOrganizations()) {
			// Only the first organization is read, and each of its three parts is copied only when
			// present.
			Organization exitedOrganization = entry.getOrganizations().get(0);
			if (exitedOrganization.hasOrgName()) {
				company = exitedOrganization.getOrgName().getValue();
			}
			if (exitedOrganization.hasOrgDepartment()) {
				department = exitedOrganization.getOrgDepartment().getValue();
			}
			if (exitedOrganization.hasOrgTitle()) {
				title = exitedOrganization.getOrgTitle().getValue();
			}
		}


	}

	@Override
	public boolean equals(Object object) {
		ContactData data = (ContactData) object;
		return data.getName().equals(this.name);
	}

	public String getCompany() {
		return company;
	}
	public String getCompany_tel() {
		return company_tel;
	}
	public String getDepartment() {
		return department;
	}
	public String getEmail() {
		return email;
	}

	/**
	 * Builds a fresh entry. The name always goes in as the full name, and every other field is
	 * added only when its length is above zero.
	 */
	public ContactEntry getGoolgeEntries() {
		ContactEntry entry = new ContactEntry();
		Name big_name = new Name();
		FullName fullName = new FullName(name, null);
		big_name.setFullName(fullName);
		entry.setName(big_name);

		if (email.length() > 0) {
			Email extedmail = new Email();
			extedmail.setAddress(email);
			extedmail.setDisplayName(name);
			extedmail.setRel(HardCodeWording.SYNC_HOME);
			// The email is added as primary with the SYNC_HOME rel.
			extedmail.setPrimary(true);
			entry.addEmailAddress(extedmail);
		}
		
		if (mobile.length() > 0) {
			PhoneNumber extedphone2 = new PhoneNumber();
			extedphone2.setPhoneNumber(mobile);
			extedphone2.setRel(HardCodeWording.SYNC_MOBILE);
			// The mobile is the primary number; the home and work numbers below are added as
			// non-primary.
			extedphone2.setPrimary(true);
			entry.addPhoneNumber(extedphone2);
		}
		
		if (home_tel.length() >0) {
			PhoneNumber extedphone = new PhoneNumber();
			extedphone.setPhoneNumber(home_tel);
			extedphone.setRel(HardCodeWording.SYNC_HOME);
			extedphone.setPrimary(false);
			entry.addPhoneNumber(extedphone);
		}

		if (company_tel.length() > 0) {
			PhoneNumber extedphone = new PhoneNumber();
			extedphone.setPhoneNumber(company_tel);
			extedphone.setRel(HardCodeWording.SYNC_WORK);
			extedphone.setPrimary(false);
			entry.addPhoneNumber(extedphone);
		}
		
		// Adds one organization when any of the three parts is non-empty. All three parts are set,
		// so if only company is "X", the organization carries name "X" with empty department and
		// title.
		if(company.length() >0 || department.length() >0 || title.length() >0){
			Organization extedorganization = new Organization();
			extedorganization.setPrimary(true);
			extedorganization.setOrgName(new OrgName(company));
			extedorganization.setOrgDepartment(new OrgDepartment(department));
			extedorganization.setOrgTitle(new OrgTitle(title));
			entry.addOrganization(extedorganization);
		}
		
		return entry;
	}

	public String getHome_tel() {
		return home_tel;
	}

	public String getMobile() {
		return mobile;
	}

	public String getName() {
		return name;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Each setter skips null and keeps the previous value. ContactsExport relies on this when a
	 * cursor column comes back null.
	 */
	public void setCompany(String company) {
		if (null != company) {
			this.company = company;
		}
	}

	public void setCompany_tel(String company_tel) {
		if (null != company_tel) {
			this.company_tel = company_tel;
		}
	}

	public void setDepartment(String department) {
		if (null != department) {
			this.department = department;
		}
	}

	public void setEmail(String email) {
		if (null != email) {
			this.email = email;
		}
	}

	public void setHome_tel(String home_tel) {
		if (null != home_tel) {
			this.home_tel = home_tel;
		}
	}

	public void setMobile(String mobile) {
		if (null != mobile) {
			this.mobile = mobile;
		}
	}

	public void setName(String name) {
		if (null != name) {
			this.name = name;
		}
	}

	public void setTitle(String title) {
		if (null != title) {
			this.title = title;
		}
	}
}
