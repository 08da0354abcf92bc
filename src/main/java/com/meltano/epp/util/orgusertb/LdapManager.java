/*
 * Creates, updates, deletes and searches person entries in an LDAP directory through one
 * LdapContext taken from LdapConnect when the object is built. Entries are named "uid=<name>," +
 * baseDn, where baseDn comes from the "ldap.parentdn" key of the "ldap_rtx" bundle. Write methods
 * accept either a JNDI Attributes set or a User entity and map both onto the same attribute names.
 * Read methods return Attributes, which attributes2User turns back into a User. Directory calls
 * are skipped when ctx is null, and most methods catch exceptions and report failure as false or
 * an empty list instead of throwing.
 */
package com.meltano.epp.util.orgusertb;

import com.meltano.sysmgrcore.entity.User;

import java.util.ArrayList;
import java.util.List;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.LdapContext;

import org.apache.log4j.Logger;

public class LdapManager {
	
	private Logger logger = Logger.getLogger(LdapManager.class.getName());
	/**
	 * Fetched once per instance and shared by every method; closeCtx closes it and setCtx replaces
	 * it.
	 */
	private LdapContext ctx = LdapConnect.getInstance().getConnect();
	/**
	 * Parent of every uid entry this class names, and the search base for the lookups below.
	 */
	String baseDn = LdapRtxConfig.getResourceBundle("ldap_rtx").getString(
			"ldap.parentdn");

	/**
	 * Returns true once the entry is built and written, or built with ctx null; any exception
	 * inside the try gives false. An obj that is neither Attributes nor User leaves the name as
	 * "uid=" and every value empty.
	 */
	public boolean addItem(Object obj) throws NamingException {
		boolean result = false;
		String uid = "";
		String dn = "uid=";
		String password = "";
		String cn = "";
		String mail = "";
		String fax = "";
		String phone = "";
		// Fixed values written to every new entry regardless of the input.
		String ou = "1";
		String manager = "uid=users,ou=pRole," + baseDn + "";

		// These four object classes make the entry an inetOrgPerson, which the search filters
		// below match on.
		Attribute objClasses = new BasicAttribute("objectclass");
		Attributes orig = new BasicAttributes();
		objClasses.add("inetOrgPerson");
		objClasses.add("person");
		objClasses.add("organizationalPerson");
		objClasses.add("top");
		try {
			if (obj instanceof Attributes) {
				Attributes attrs = (Attributes) obj;
				uid = get("uid", attrs);
				// Attributes input with uid "jsmith" gives the name "uid=jsmith," + baseDn; a
				// missing uid gives "uid=," + baseDn.
				dn += get("uid", attrs) + "," + baseDn + "";
				password = get("userPassword", attrs);
				cn = get("cn", attrs);
				mail = get("mail", attrs);
				phone = get("telephoneNumber", attrs);
				fax = get("facsimileTelephoneNumber", attrs);
			}
			if (obj instanceof User) {
				User user = (User) obj;
				String blank = "";
				uid = user.getUserName() == null ? blank : user.getUserName();
				// A null user name leaves dn as just "uid=", without baseDn; password, phone and
				// fax are passed through even when null.
				dn += (user.getUserName() == null ? blank : (user.getUserName())
						+ "," + baseDn + "");
				password = user.getUserPassword();
				cn = user.getUserRealname() == null ? blank : user
						.getUserRealname();
				mail = user.getUserEmail() == null ? blank : user.getUserEmail();
				phone = user.getUserHometel();
				fax = user.getUserFax();
			}
			// Split the real name at the first space into given name and surname
			int index = cn.indexOf(" ");
			String sn = "";
			String givenname = "";
			// "Ann Lee" has index 3, so givenname is "Ann" and sn is "Lee"; "Mary Ann Lee" splits
			// only at the first space into "Mary" and "Ann Lee". With no space, or a space at
			// index 0, both take the whole cn.
			if (index > 0 && index < cn.length()) {
				sn = cn.substring(index + 1);
				givenname = cn.substring(0, index);
			} else {
				sn = cn;
				givenname = cn;
			}
			Attribute acn = new BasicAttribute("cn", cn);
			Attribute asn = new BasicAttribute("sn", sn);
			Attribute password1 = new BasicAttribute("userPassword", password);
			Attribute givenNames = new BasicAttribute("givenname", givenname);
			Attribute email = new BasicAttribute("mail", mail);
			Attribute phone1 = new BasicAttribute("telephoneNumber", phone);
			Attribute fax1 = new BasicAttribute("facsimileTelephoneNumber", fax);
			Attribute ou1 = new BasicAttribute("ou", ou);
			Attribute manager1 = new BasicAttribute("manager", manager);

			orig.put(objClasses);
			orig.put(acn);
			orig.put(asn);
			orig.put(password1);
			orig.put(givenNames);
			orig.put(email);
			orig.put(phone1);
			orig.put(fax1);
			orig.put(ou1);
			orig.put(manager1);
			// With ctx null nothing is written, but result below still becomes true.
			if(ctx!=null){
				ctx.createSubcontext(dn, orig);

				Attribute objClasses2 = new BasicAttribute("objectclass");
				Attributes orig2 = new BasicAttributes();
				objClasses2.add("top");
				objClasses2.add("javaContainer");
				objClasses2.add("javaObject");
				objClasses2.add("javaSerializedObject");

				String cn2 = uid + "_obj";
				// For uid "jsmith" this yields cn "jsmith_obj" and the name
				// "cn=jsmith_obj,uid=jsmith," + baseDn.
				String entrydn = "cn=" + cn2 + ",uid=" + uid + "," + baseDn + "";
				String javaClassName = "java.util.Hashtable";
				String javaSerializedData = "java.io.Serializable";

				Attribute acn2 = new BasicAttribute("cn", cn2);
				Attribute entrydn2 = new BasicAttribute("entrydn", entrydn);
				Attribute javaClassName2 = new BasicAttribute("javaClassName",
						javaClassName);
				Attribute javaSerializedData2 = new BasicAttribute(
						"javaSerializedData", javaSerializedData);
				orig2.put(objClasses2);
				orig2.put(acn2);
				orig2.put(entrydn2);
				orig2.put(javaClassName2);
				orig2.put(javaSerializedData2);
			}
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	/**
	 * @param obj
	 * @return
	 */

	public boolean updateItem(Object obj) {
		// Replaces uid, cn, mail, telephoneNumber and facsimileTelephoneNumber on the entry named
		// by the uid; any other obj type returns false.
		boolean result = false;
		try {
			ModificationItem[] mods = null;
			if (obj instanceof Attributes) {
				Attributes attrs = (Attributes) obj;
				mods = new ModificationItem[5];

				// A missing attribute is written as an empty string, so REPLACE_ATTRIBUTE sets it
				// to "" rather than leaving the old value.
				BasicAttribute uid = new BasicAttribute("uid",
						attrs.get("uid") == null ? "" : attrs.get("uid").get()
								.toString());
				BasicAttribute cn = new BasicAttribute("cn", attrs.get("cn") == null ? ""
						: attrs.get("cn").get().toString());
				BasicAttribute mail = new BasicAttribute("mail", attrs.get("mail") == null ? ""
						: attrs.get("mail").get().toString());
				BasicAttribute tel = new BasicAttribute("telephoneNumber", attrs
						.get("telephoneNumber") == null ? "" : attrs.get(
						"telephoneNumber").get().toString());
				BasicAttribute fax = new BasicAttribute("facsimileTelephoneNumber",
						attrs.get("facsimileTelephoneNumber") == null ? ""
								: attrs.get("facsimileTelephoneNumber")
										.get().toString());
				mods[0] = new ModificationItem(ctx.REPLACE_ATTRIBUTE, uid);
				mods[1] = new ModificationItem(ctx.REPLACE_ATTRIBUTE, cn);
				mods[2] = new ModificationItem(ctx.REPLACE_ATTRIBUTE, mail);
				mods[3] = new ModificationItem(ctx.REPLACE_ATTRIBUTE, tel);
				mods[4] = new ModificationItem(ctx.REPLACE_ATTRIBUTE, fax);

				// The entry name is taken from the uid value itself, so a missing uid throws here
				// and the catch returns false.
				String dn = "uid=" + attrs.get("uid").get().toString() + ","
						+ baseDn + "";
				if(ctx!=null)
					ctx.modifyAttributes(dn, mods);
				result = true;
			} else if (obj instanceof User) {
				User user = (User) obj;
				mods = new ModificationItem[5];

				// Unlike the Attributes branch, getter values are passed as they are, with no
				// empty-string default for null.
				BasicAttribute uid = new BasicAttribute("uid", user.getUserName());
				BasicAttribute cn = new BasicAttribute("cn", user.getUserRealname());
				BasicAttribute mail = new BasicAttribute("mail", user.getUserEmail());
				BasicAttribute tel = new BasicAttribute("telephoneNumber", user
						.getUserHometel());
				BasicAttribute fax = new BasicAttribute("facsimileTelephoneNumber",
						user.getUserFax());
				mods[0] = new ModificationItem(ctx.REPLACE_ATTRIBUTE, uid);
				mods[1] = new ModificationItem(ctx.REPLACE_ATTRIBUTE, cn);
				mods[2] = new ModificationItem(ctx.REPLACE_ATTRIBUTE, mail);
				mods[3] = new ModificationItem(ctx.REPLACE_ATTRIBUTE, tel);
				mods[4] = new ModificationItem(ctx.REPLACE_ATTRIBUTE, fax);

				String dn = "uid=" + user.getUserName() + "," + baseDn + "";
				if(ctx!=null)
					ctx.modifyAttributes(dn, mods);
				result = true;

			} else {
				result = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * @param obj
	 *            Object type
	 * @return boolean
	 */
	public boolean deleteItem(Object obj) {
		// Removes the single entry "uid=<name>," + baseDn. Any exception, such as a missing entry
		// or uid, is swallowed and gives false.
		boolean result = false;
		try {
			if (obj instanceof Attributes) {
				Attributes attrs = (Attributes) obj;
				String dn = "uid=" + attrs.get("uid").get().toString() + ","
						+ baseDn + "";
				if(ctx!=null)
					ctx.destroySubcontext(dn);
				result = true;
			} else if (obj instanceof User) {
				User user = (User) obj;
				// Surrounding spaces are trimmed, so "jsmith " targets "uid=jsmith," + baseDn.
				String dn = "uid=" + user.getUserName().trim() + "," + baseDn
						+ "";
				if(ctx!=null)
					ctx.destroySubcontext(dn);
				result = true;
			} else {
				result = false;
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * @param uid
	 * @return Attributes
	 */
	public Attributes getItem(String uid) {
		// Returns the attributes of the first inetorgperson with exactly this uid anywhere under
		// baseDn. Returns null when nothing matches, ctx is null or the search fails.
		Attributes attrs = null;
		SearchResult sr = null;
		// Subtree scope, no count or time limit (0), all attributes (null), no returned objects
		// and no alias dereferencing.
		SearchControls searchCtls = new SearchControls(SearchControls.SUBTREE_SCOPE, 0L,
				0, null, false, false);
		String searchFilter = "(&(objectClass=inetorgperson)(uid=" + escapeFilter(uid) + "))";
		String searchBase = "" + baseDn + "";
		try {
			if(ctx!=null){
				NamingEnumeration<?> net = ctx.search(searchBase, searchFilter, searchCtls);
				if (net.hasMoreElements()) {
					sr = (SearchResult) net.next();
					attrs = sr.getAttributes();
				}
				net.close();
			}
		} catch (Exception e) {
			attrs = null;
			e.printStackTrace();
		}

		return attrs;
	}

	/**
	 * @param obj
	 *            Object type
	 * @return boolean
	 */
	public boolean isItemExit(Object obj) {
		// Resolves a uid from a String, Attributes or User and reports whether getItem finds an
		// entry for it. Any other type searches with an empty uid.
		boolean result = false;
		String s = "";
		if (obj instanceof java.lang.String) {
			s = obj.toString();
		}
		if (obj instanceof Attributes) {
			Attributes attrs = (Attributes) obj;
			try {
				s = attrs.get("uid").get() == null ? "" : attrs.get("uid").get()
						.toString();
			} catch (NamingException e) {
				e.printStackTrace();
			}
		}
		if (obj instanceof User) {
			User user = (User) obj;
			s = user.getUserName() == null ? "" : user.getUserName();
		}
		if (this.getItem(s) != null) {
			result = true;
		}
		return result;
	}

	/**
	 * @param queryString
	 *            String type
	 * @return
	 */
	public List getUserList(String queryString, String uid, String cn) {
		// A non-empty queryString is split on commas and each part is looked up as an exact uid,
		// keeping at most one entry per part, in the order given. Otherwise uid and cn are matched
		// as substrings, singly or together.
		List userList = new ArrayList();

		SearchControls searchCtls = new SearchControls(SearchControls.SUBTREE_SCOPE, 0L,
				0, null, false, false);
		// Kept when queryString, uid and cn are all empty, so that case lists every inetorgperson
		// under baseDn.
		String searchFilter = "(&(objectClass=inetorgperson))";
		String searchBase = "" + baseDn + "";
		SearchResult sr = null;
		Attributes attrs = null;
		try {

			if (queryString != null && !queryString.equals("")) {
				String[] sid = queryString.split(",");
				int i = 0;
				int len = sid.length;
				for (i = 0; i < len; i++) {
					searchFilter = "(&(objectClass=inetorgperson)(uid=" + escapeFilter(sid[i])
							+ "))";
					if(ctx!=null){
						NamingEnumeration net = ctx.search(searchBase, searchFilter,
								searchCtls);
						if (net.hasMoreElements()) {
							sr = (SearchResult) net.next();
							attrs = sr.getAttributes();
							if (attrs == null) {
								System.out.println("No attributes");
							} else {
								userList.add(attrs);
							}
						}
						net.close();
					}
				}
			} else {
				if (uid != null && !uid.equals("")
						&& (cn == null || cn.equals(""))) {
					// The added asterisks are wildcards while any in the input are escaped, so uid
					// "j*s" gives "(uid=*j\2as*)".
					searchFilter = "(&(objectClass=inetorgperson)(uid=*" + escapeFilter(uid)
							+ "*))";
				} else if (cn != null && !cn.equals("")
						&& (uid == null || uid.equals(""))) {
					searchFilter = "(&(objectClass=inetorgperson)(cn=*" + escapeFilter(cn)
							+ "*))";
				} else if (uid != null && !uid.equals("") && cn != null
						&& !cn.equals("")) {
					searchFilter = "(&(&(objectClass=inetorgperson)(cn=*" + escapeFilter(cn)
							+ "*))(uid=*" + escapeFilter(uid) + "*))";
				}

				if(ctx!=null){
					NamingEnumeration net = ctx.search(searchBase, searchFilter,
							searchCtls);
					while (net.hasMoreElements()) {
						sr = (SearchResult) net.next();
						attrs = sr.getAttributes();
						if (attrs == null) {
							System.out.println("No attributes");
						} else {
							userList.add(attrs);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return userList;
	}

	/**
	 * Same exact-uid lookup as the first mode of getUserList; a null or empty queryString returns
	 * an empty list without searching.
	 */
	public List getAllUserList(String queryString) {
		List userList = new ArrayList();

		SearchControls searchCtls = new SearchControls(SearchControls.SUBTREE_SCOPE, 0L,
				0, null, false, false);
		String searchFilter = "(&(objectClass=inetorgperson))";
		String searchBase = "" + baseDn + "";
		SearchResult sr = null;
		Attributes attrs = null;
		try {
			if (queryString != null && !queryString.equals("")) {
				String[] sid = queryString.split(",");
				int i = 0;
				int len = sid.length;
				for (i = 0; i < len; i++) {
					searchFilter = "(&(objectClass=inetorgperson)(uid=" + escapeFilter(sid[i])
							+ "))";
					if(ctx!=null){
						NamingEnumeration net = ctx.search(searchBase, searchFilter,
								searchCtls);
						if (net.hasMoreElements()) {
							sr = (SearchResult) net.next();
							attrs = sr.getAttributes();
							if (attrs == null) {
								System.out.println("No attributes");
							} else {
								userList.add(attrs);
							}
						}
						net.close();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return userList;
	}

	/**
	 * @return List
	 */
	public List getAllUserList() {

		// Lists every inetorgperson at any depth under "ou=pRole," + baseDn, not under baseDn
		// itself.
		List userList = new ArrayList();
		SearchControls searchCtls = new SearchControls(SearchControls.SUBTREE_SCOPE, 0L,
				0, null, false, false);
		String searchFilter = "(&(objectClass=inetorgperson))";
		String searchBase = "ou=pRole," + baseDn + "";
		SearchResult sr = null;
		Attributes attrs = null;
		try {
			if(ctx!=null){
				NamingEnumeration net = ctx.search(searchBase, searchFilter, searchCtls);
				while (net.hasMoreElements()) {
					sr = (SearchResult) net.next();
					attrs = sr.getAttributes();
					if (attrs == null) {
						System.out.println("No attributes");
					} else {
						userList.add(attrs);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return userList;
	}

	/**
	 * 删除所有rtx用户
	 */
	public boolean deleteAllUserList() {

		// Returns false when the listing is empty and true once the loop finishes, whatever each
		// deleteItem returned. deleteItem rebuilds every name as "uid=<uid>," + baseDn, so the
		// entry removed is the one with that uid directly under baseDn.
		boolean result = false;
		List list = getAllUserList();
		int i = 0;
		int size = list == null ? 0 : list.size();
		Attributes tmpAttr = null;
		try {
			if (size != 0) {
				System.out.println("开始删除");
				for (i = 0; i < size; i++) {
					tmpAttr = (Attributes) list.get(i);
					if (tmpAttr != null) {
						this.deleteItem(tmpAttr);
					}
				}
				System.out.println("删除成功");
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * @param attrs
	 * @return User
	 * @throws NamingException
	 */
	public User attributes2User(Attributes attrs) throws NamingException {
		// Copies the first value of six known attributes into a new User; null input gives an
		// empty User. Unknown attribute IDs are skipped.
		User user = new User();
		if (attrs != null) {
			NamingEnumeration<String> net = attrs.getIDs();
			String tmpName = "";
			while (net.hasMoreElements()) {
				tmpName = net.nextElement();
				tmpName = tmpName.trim();
				if (tmpName.equals("uid")) {
					user.setUserName(attrs.get(tmpName).get().toString());
				}

				if (tmpName.equals("cn")) {
					user.setUserRealname(attrs.get(tmpName).get().toString());
				}
				if (tmpName.equals("mail")) {
					user.setUserEmail(attrs.get(tmpName).get().toString());
				}
				if (tmpName.equals("userPassword")) {
					// The cast needs the directory to return userPassword as bytes; they are
					// decoded with the platform default charset.
					user.setUserPassword(new String((byte[]) attrs.get(tmpName).get()));
				}
				if ("telephoneNumber".equals(tmpName)) {
					user.setUserHometel(attrs.get(tmpName).get().toString());
				}
				if ("facsimileTelephoneNumber".equals(tmpName)) {
					user.setUserFax(attrs.get(tmpName).get().toString());
				}
				// Runs on every attribute, so any non-empty set ends with sex "M".
				user.setUserSex("M");
			}
		}
		return user;
	}

	/**
	 * Returns the first value of key as text, or "" when the attribute is absent or reading it
	 * fails; attrs itself must not be null.
	 */
	public static String get(String key, Attributes attrs) {
		String retStr = "";
		if (attrs.get(key) != null) {
			try {
				retStr = attrs.get(key).get().toString();
			} catch (NamingException e) {
				e.printStackTrace();
			}
		} else {
			retStr = "";
		}

		return retStr;
	}

	// Escapes LDAP filter special characters so input is matched literally
	private static String escapeFilter(String value) {
		// Each special character becomes a backslash and its two hex digits, so "a*(b" becomes
		// "a\2a\28b".
		if (value == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '\\':
				sb.append("\\5c");
				break;
			case '*':
				sb.append("\\2a");
				break;
			case '(':
				sb.append("\\28");
				break;
			case ')':
				sb.append("\\29");
				break;
			case '\0':
				sb.append("\\00");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Closes the context used by every method here; later calls need a new one from setCtx.
	 */
	public void closeCtx() {
		try {
			if (ctx != null) {
				ctx.close();
			}
		} catch (NamingException e) {
			e.printStackTrace();
		}
	}

	public LdapContext getCtx() {
		return ctx;
	}

	public void setCtx(LdapContext ctx) {
		this.ctx = ctx;
	}

}
