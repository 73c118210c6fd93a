/*
 * Parses license XML bytes into a SignedData record using SAX. parse runs a ParseHandler over the
 * bytes. The handler creates the SignedData when a license element opens and appends an
 * AppSelfPurchaseLicense for each appSelfPurchase element. It fills fields from element text only
 * when each element closes, because text is buffered across characters callbacks and drained in
 * endElement. isMonthlyApp and toString then read the filled fields.
 */
package net.peltarel.android.licensing;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

final class SignedData {
	
	String packageName;
	String versionCode;
	String priceType;
	String userId;
	String imei;
	String iccid;
	/**
	 * durationEnd and durationStart hold dates re-formatted as yyyy-MM-dd text. They stay null
	 * when the element is empty or cannot be parsed.
	 */
	String durationEnd;
	String durationStart;
	String androidId;
	/**
	 * Each licensedBy flag becomes true only when its element's text is exactly "true". Any other
	 * value leaves it false.
	 */
	boolean licensedByUser;
	boolean licensedByIMEI;
	boolean licensedByIMSI;
	TimeZone timezone;
	/**
	 * Holds one entry per appSelfPurchase element, in document order. It stays empty when none
	 * appear.
	 */
	ArrayList<AppSelfPurchaseLicense> aspLicenses = new ArrayList<AppSelfPurchaseLicense>();
	
	/**
	 * Returns null when parsing fails for any reason, because every Throwable is caught and
	 * logged. It also returns null when the document has no license element, because the handler
	 * then never creates a record.
	 */
	static SignedData parse(byte[] licenseData) {
		SignedData origLicense = null;
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// Disable external entities where the parser supports it
		try {
			// Turns off external general and parameter entities so the parser does not pull in
			// outside content. A parser that rejects these features is still used, and its
			// exception is swallowed.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		}
		catch (Exception e) {
			// feature not supported by this parser
		}
		SAXParser parser;
		try {
			parser = factory.newSAXParser();
			ByteArrayInputStream ins = new ByteArrayInputStream(licenseData);
			ParseHandler handler = new ParseHandler();
			parser.parse(ins, handler);
			origLicense = handler.getLicense();
		} 
		catch (Throwable e) {
			Logger.e("LicenseTool.parseLicense()", e, SignedData.class);
		}
		
		return origLicense;
	}
	
	/**
	 * True only for the exact string "2". A null or any other priceType gives false.
	 */
	final boolean isMonthlyApp() {
		return "2".equals(priceType);
	}
	
	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder();
		// Lists the string fields one per line, each after a newline. The boolean flags, timezone
		// and aspLicenses are left out.
		sb.append(String.format("\nandroidId=%s\npackageName=%s\nversionCode=%s\npriceType=%s" +
				"\nuserId=%s\nimei=%s\niccid=%s\ndurationEnd=%s\ndurationStart=%s",
				androidId, packageName, versionCode, priceType, userId, imei, iccid, 
				durationEnd, durationStart)).toString();
		
		
		return sb.toString();
	}
	
	/**
	 * Holds verification settings for one purchase. Each verify flag is set only when its
	 * element's text is exactly "1".
	 */
	static class AppSelfPurchaseLicense {
		
		String identity;
		String exp;
		boolean verifyByIMEI;
		boolean verifyByICCID;
		boolean verifyByUserId;
		boolean verifyByExp;
		boolean verifyByVersion;
		TimeZone timezone;
	}
	
	/**
	 * State passes between callbacks: startDocument creates builder, startElement creates license
	 * and aspLicense, characters fills builder, and endElement drains it. One handler serves one
	 * document.
	 */
	static final class ParseHandler extends DefaultHandler {
		
		private StringBuilder builder;
		private SignedData license;
		private AppSelfPurchaseLicense aspLicense;
		
		@Override
		public final void characters(char[] ch, int start, int length) throws SAXException {
			super.characters(ch, start, length);
			
			String tmpString = new String(ch, start, length);
			// Text for one element may arrive in several chunks, so each chunk is appended rather
			// than assigned.
			builder.append(tmpString);
		}
		
		@Override
		public final void endElement(String uri, String localName, String name) {
			// Trimming is needed because the buffer also holds whitespace between tags. After
			// "<license>\n  <userId>u1</userId>", the buffer reads "\n  u1" at userId's end, and
			// trimming gives "u1".
			String value = builder.toString().trim();
			// Clearing the buffer here makes each element start from the text that follows the
			// previous end tag.
			builder.setLength(0);
			// When the parser supplies only localName and an empty qName, the local name is used
			// instead.
			if (name == null || name.trim().length() == 0) 
				name = localName;
			
			// Empty or whitespace-only values are skipped, so an empty element leaves its field at
			// the default. Nothing is stored until a license element has opened.
			if (this.license != null && name != null && value != null && value.length() != 0) {
				if (name.equalsIgnoreCase("appPackageId")) {
					this.license.packageName = value;
				}
				else if (name.equalsIgnoreCase("durationEnd")) {
					// parse reads the date from the start of the text and ignores trailing
					// characters. Lenient parsing rolls out-of-range fields over, so a successful
					// parse always stores normalized yyyy-MM-dd text. A failure is logged and
					// leaves the field null.
					SimpleDateFormat parsdFormat = new SimpleDateFormat("yyyy-MM-dd");
					try {
						Date date = parsdFormat.parse(value);
						this.license.durationEnd = parsdFormat.format(date);
					} catch (Exception e) {
						Logger.e("License's durationEnd: " + value, e, ParseHandler.class);
					}
				}
				else if (name.equalsIgnoreCase("durationStart")) {
					SimpleDateFormat parsdFormat = new SimpleDateFormat("yyyy-MM-dd");
					try {
						Date date = parsdFormat.parse(value);
						this.license.durationStart = parsdFormat.format(date);
					} catch (Exception e) {
						Logger.e("License's parse durationStart: " + value, e, ParseHandler.class);
					}
				}
				else if (name.equalsIgnoreCase("IMEI")) {
					this.license.imei = value;
				}
				else if (name.equalsIgnoreCase("IMSI")) {
					// The IMSI element's value is stored in the iccid field.
					this.license.iccid = value;
				}
				else if (name.equalsIgnoreCase("userId")) {
					this.license.userId = value;
				}
				else if (name.equalsIgnoreCase("licensedByIMEI")) {
					if (value.equals("true"))
						this.license.licensedByIMEI = true;
				}
				else if (name.equalsIgnoreCase("licensedByIMSI")) {
					if (value.equals("true"))
						this.license.licensedByIMSI = true;
				}
				else if (name.equalsIgnoreCase("licensedByUser")) {
					if (value.equals("true"))
						this.license.licensedByUser = true;
				}
				else if(name.equalsIgnoreCase("version")) {
					this.license.versionCode = value;
				}
				else if (name.equalsIgnoreCase("priceType")) {
					this.license.priceType = value;
				}
				else if (name.equals("tz")) {
					try {
						// TimeZone.getTimeZone returns GMT for an unrecognized ID rather than
						// throwing.
						this.license.timezone = TimeZone.getTimeZone(value);
					} 
					catch (Exception e) {
						Logger.e("License's parse tz: " + value, e, ParseHandler.class);
					}
				}
				else if (name.equals("androidId")) {
					this.license.androidId = value;
				}
				// This chain runs after the license chain, not instead of it, and always targets
				// the most recent appSelfPurchase entry. That entry stays assigned after its
				// element closes, so matching names later in the document still update it. The
				// names here are case-sensitive.
				if (this.aspLicense != null) {
					if (name.equals("identify")) {
						this.aspLicense.identity = value;
					}
					else if (name.equals("verifyByIMEI") && "1".equals(value)) {
						this.aspLicense.verifyByIMEI = true;
					}
					else if (name.equals("verifyByICCID") && "1".equals(value)) {
						this.aspLicense.verifyByICCID = true;
					}
					else if (name.equals("verifyByUserID") && "1".equals(value)) {
						this.aspLicense.verifyByUserId = true;
					}
					else if (name.equals("verifyByExp") && "1".equals(value)) {
						this.aspLicense.verifyByExp = true;
					}
					else if (name.equals("verifyByVersion") && "1".equals(value)) {
						this.aspLicense.verifyByVersion = true;
					}
					else if (name.equals("exp")) {
						SimpleDateFormat parsdFormat = new SimpleDateFormat("yyyy-MM-dd");
						try {
							Date date = parsdFormat.parse(value);
							this.aspLicense.exp = parsdFormat.format(date);
						} catch (Exception e) {
							Logger.e("License's parse durationStart: " + value, e, ParseHandler.class);
						}
					}
					else if (name.equals("timezone")) {
						try {
							this.aspLicense.timezone = TimeZone.getTimeZone(value);
						} 
						catch (Exception e) {
							Logger.e("License's parse timezone: " + value, e, ParseHandler.class);
						}
					}
				}
			}
		}
		
		public final SignedData getLicense() {
			return this.license;
		}
		
		@Override
		public final void startDocument() throws SAXException {
			super.startDocument();
			// The buffer must be created here because characters and endElement use it without a
			// null check.
			this.builder = new StringBuilder();
		}
		
		@Override
		public final void startElement(String uri, String localName, String name, Attributes attributes)
		throws SAXException {
			super.startElement(uri, localName, name, attributes);
			
			if (name == null || name.trim().length() == 0) 
				name = localName;
			
			if (name != null) {
				if (name.equalsIgnoreCase("license")) {
					// A second license element replaces the earlier record, so only the last one
					// is returned.
					this.license = new SignedData();
				}
				else if (name.equalsIgnoreCase("appSelfPurchase")) {
					// Expects a license element to have opened earlier, because the entry is
					// appended to that record's list.
					this.aspLicense = new AppSelfPurchaseLicense();
					this.license.aspLicenses.add(this.aspLicense);
				}
			}
		}
	}
}
