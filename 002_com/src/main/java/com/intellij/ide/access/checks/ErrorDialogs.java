/*
 * Implements ConnectionBackend by showing error and choice dialogs, assembling message text and
 * message lists from a ValueHolder, and opening a browser page for the button the user picks. Most
 * calls to collaborators go through ReflectionCache. A long key, derived by XOR from the method's
 * long parameter or from a fixed local, selects a Method or Field. Arguments are packed into an
 * array, and an InvocationTargetException is unwrapped so that the target's own exception
 * propagates; the outer catch then rethrows it unchecked through rethrow. Shown text comes from
 * decodeString, which decodes and caches entries of the static table built in the static
 * initializer. Many branches depend on whether StringTable.entries() returns null and on the sign
 * of the long key.
 */
package com.intellij.ide.access.checks;

import com.intellij.account.core.errors.Failure;
import com.intellij.account.data.ValueHolder;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.remote.session.ClientState;
import com.intellij.ide.support.Certificate2;
import com.intellij.ide.support.ConnectionBackend;
import com.intellij.ide.support.DialogResult;
import com.intellij.ide.support.json.BuildRecord;
import com.intellij.ide.support.json.ErrorInfo;
import com.intellij.ide.support.json.LicenseValidator;
import com.intellij.ide.support.json.NamedValue;
import com.intellij.ide.support.json.Notice;
import com.intellij.ide.support.json.ReleaseChannel;
import com.intellij.internal.statistic.eventLog.events.EventId;
import com.intellij.internal.statistic.eventLog.events.EventId3;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.ui.EdtInvocationManager;
import com.jetbrains.codeWithMe.model.ReflectionCache;

import java.awt.Frame;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.JOptionPane;

public class ErrorDialogs implements ConnectionBackend {
	/**
	 * Stores clientState into a field of this that ReflectionCache resolves from the given key,
	 * instead of assigning a field by name.
	 */
	public ErrorDialogs(long key, ClientState clientState) {
		try {
			// Any failure from the field lookup or the reflective set, checked or not, leaves the
			// constructor as the original throwable, undeclared, through rethrow.
			ReflectionCache.getField(8291524736718879706L, key).set(this, clientState);
		} catch(Throwable t) {
			throw rethrow(t);
		}
	}
	
	/**
	 * Returns false for every argument, so no id is ever reported as suppressed.
	 */
	@Override
	public boolean isSuppressed(long l) {
		// The argument is not consulted.
		return false;
	}
	
	/**
	 * Shows a single error message box. The work is wrapped in invokeAndWaitIfNeeded, so the
	 * calling thread blocks until the user closes the box, and the box always runs on the Swing
	 * event thread.
	 */
	@Override
	public void showError(int key, int mode, Certificate2 parent, short size) {
		// invokeAndWaitIfNeeded runs the block directly when already on the event thread, and
		// otherwise queues it and waits. An exception thrown inside therefore surfaces to the
		// caller of showError either way.
		EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
			try {
				// The block keys its lookups off a fixed local value rather than any parameter. l1
				// is derived from it by XOR and passed as the second packed argument of each text
				// lookup.
				long l = 135283458206484L;
				long l1 = l^0x6d5755f739f2L;
				Frame rootFrame = JOptionPane.getRootFrame();
				// The first decoded string goes through the looked-up static method and becomes
				// the message. The second, at the next lookup, becomes the title, following
				// showMessageDialog's parameter order of parent, message, title, icon.
				Object[] rs = ReflectionCache.packArgs(decodeString(-578280840 + -(char)-30886, 578280840 + (char)-28694, (int)l), l1, new Object[0]);
				Method m = ReflectionCache.getMethod(7657436629709001016L, l);
				String s1;
				try {
					// Reflective invoke wraps anything the target throws in
					// InvocationTargetException; throwing getTargetException restores the target's
					// own exception type for callers.
					s1 = (String)m.invoke(null, rs);
				} catch(InvocationTargetException exception) {
					throw exception.getTargetException();
				}
				Object[] obj = ReflectionCache.packArgs(decodeString(-578280840 + -(char)-30887, -578280840 - 15537, (int)l), l1, new Object[0]);
				Method m1 = ReflectionCache.getMethod(7657436629709001016L, l);
				String s2;
				try {
					s2 = (String)m1.invoke(null, obj);
				} catch(InvocationTargetException exception1) {
					throw exception1.getTargetException();
				}
				// Uses the shared JOptionPane root frame as the parent, so the box is not tied to
				// any project window.
				Messages.showMessageDialog(rootFrame, s1, s2, Messages.getErrorIcon());
			} catch(Throwable t1) {
				throw rethrow(t1);
			}
		});
	}
	
	/**
	 * Shows an error box on the event thread, blocking the caller until it closes. Title and
	 * message are built the same way as in showError, through a different looked-up method and
	 * fixed key.
	 */
	@Override
	public void showErrorWithCause(Certificate2 parent, long lambda, ErrorInfo info) {
		// The ErrorInfo is captured by the block, so it must stay valid until the dialog closes,
		// because the caller waits on the block.
		EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
			try {
				long l = 90028444671190L;
				long l1 = l^0x47bc16f98e30L;
				String[] strings = StringTable.entries();
				Throwable cause = info.getCause();
				String message;
				try {
					if (strings == null || cause != null) {
						message = cause.getMessage();
					} else {
						message = info.getMessage();
					}
				} catch(Failure f) {
					throw unwrap(f);
				}
				Frame rootFrame = JOptionPane.getRootFrame();
				// Two decoded strings are converted through the same static method; the first
				// becomes the message and the second the title of the box below.
				Object[] obj2 = ReflectionCache.packArgs(decodeString(-1635229320 - -(char)-13466, 1635229320 - (char)-11477, (int)l), l1, new Object[] { });
				Method m = ReflectionCache.getMethod(-2484152044813801734L, l);
				String s4;
				try {
					s4 = (String)m.invoke(null, obj2);
				} catch(InvocationTargetException exception) {
					throw exception.getTargetException();
				}
				Object[] obj = ReflectionCache.packArgs(decodeString(-1635229320 - -(char)-13465, -1635229320 - -(char)-5392, (int)l), l1, new Object[0]);
				Method m1 = ReflectionCache.getMethod(-2484152044813801734L, l);
				String s1;
				try {
					s1 = (String)m1.invoke(null, obj);
				} catch(InvocationTargetException exception1) {
					throw exception1.getTargetException();
				}
				Messages.showMessageDialog(rootFrame, s4, s1, Messages.getErrorIcon());
			} catch(Throwable t2) {
				throw rethrow(t2);
			}
		});
	}
	
	/**
	 * Builds the lines of text to display for id. When StringTable.entries() is non-null and id is
	 * not a ReleaseChannel, it concatenates pieces into one StringBuilder and converts the result
	 * through a static method. Otherwise it treats id as a ReleaseChannel, asks a LicenseValidator
	 * about the build and an expiry date, adds notes to a list, and converts that list through
	 * another static method.
	 */
	@Override
	public List collectMessages(Certificate2 parent, ValueHolder id, long lambda) {
		try {
			// Every sub-key is the parameter XORed with a distinct constant, so one long parameter
			// yields all the lookup keys and the values passed along with them.
			long lambda2 = lambda^0x2fa4a775da92L;
			long lambda3 = lambda^0x18c9fad78a44L;
			long lambda4 = lambda^0x2515f26d18dfL;
			// The shifts split a long into an int from the top 32 bits, an int from bits 16 to 31,
			// and a 16-bit value from the bottom. For example, 0x0000000100020003 gives 1, 2 and
			// 3, the layout that getSummary packs back together.
			int key2 = (int)(lambda4>>>32);
			int mode2 = (int)(lambda4<<32>>>48);
			int size2 = (int)(lambda4<<48>>>48);
			long lambda5 = lambda^0x55dc6ab53928L;
			long lambda6 = lambda^0x1cf81e45bdf2L;
			long lambda7 = lambda^0x1575a2256772L;
			long lambda8 = lambda^0x167fd340d349L;
			int key3 = (int)(lambda8>>>32);
			int mode3 = (int)(lambda8<<32>>>48);
			int size3 = (int)(lambda8<<48>>>48);
			long lambda9 = lambda^0x26a2d45a207aL;
			long lambda10 = lambda^0x1b21c297b193L;
			long lambda11 = lambda^0x2c4d83c93277L;
			long lambda12 = lambda^0x7d4c45c1b390L;
			long lambda13 = lambda^0x58792c5b8a4bL;
			// Read once here; every later branch of this call uses the same snapshot, even if the
			// table result would change meanwhile.
			String[] strings = StringTable.entries();
			List messages = new ArrayList<>();
			boolean release;
			// The list path is taken when the table is null or when id is a ReleaseChannel. Only a
			// non-null table together with a non-ReleaseChannel id takes the StringBuilder path.
			try {
				release = strings == null || id instanceof ReleaseChannel;
			} catch(Failure f) {
				throw unwrap(f);
			}
			// StringBuilder path: sb collects at most one status phrase from the checks below,
			// then a separator and the text looked up from id.
			if (!release) {
				StringBuilder sb = new StringBuilder();
				// Fetches a Date from id with the int, int and short triple split from lambda8. A
				// null date selects the middle or last branch below, never the first.
				Object[] obj3 = ReflectionCache.packArgs(key3, mode3, (short)size3);
				Method m2 = ReflectionCache.getMethod(3768694315203210755L, lambda);
				Date date;
				try {
					date = (Date)m2.invoke(id, obj3);
				} catch(InvocationTargetException exception2) {
					throw exception2.getTargetException();
				}
				Object[] textArgs;
				// With a positive key and a date, one of three phrases is added. The first check
				// that answers true on id wins; if neither answers true, the formatted date
				// message is used, unless id is a Notice, in which case nothing is added.
				if (lambda > 0L && date != null) {
					String pattern = decodeString(710268330 - 4079, 710268330 + 1140, (int)lambda);
					Object[] patternArgs = new Object[1];
					Object[] dateArgs = ReflectionCache.packArgs(date);
					Method m3 = ReflectionCache.getMethod(3963461199503975320L, lambda);
					String formattedDate;
					try {
						formattedDate = (String)m3.invoke(null, dateArgs);
					} catch(InvocationTargetException exception3) {
						throw exception3.getTargetException();
					}
					patternArgs[0] = formattedDate;
					// The date is first turned into a String by a static method, then placed as
					// the single argument into the decoded pattern.
					Object[] obj4 = ReflectionCache.packArgs(pattern, lambda7, patternArgs);
					Method m4 = ReflectionCache.getMethod(3802399460412936120L, lambda);
					String dateMessage;
					try {
						dateMessage = (String)m4.invoke(null, obj4);
					} catch(InvocationTargetException exception4) {
						throw exception4.getTargetException();
					}
					// The true/false checks call methods on id with their own sub-keys. Each
					// result is unboxed from Boolean, so a null answer would raise
					// NullPointerException here.
					Object[] obj5 = ReflectionCache.packArgs(lambda11);
					Method m5 = ReflectionCache.getMethod(3767896170596946437L, lambda);
					boolean b;
					try {
						b = (Boolean)m5.invoke(id, obj5);
					} catch(InvocationTargetException exception5) {
						throw exception5.getTargetException();
					}
					if (b) {
						Object[] obj6 = ReflectionCache.packArgs(decodeString(710268330 - 4078, 710268330 + 4964, (int)lambda), lambda7, new Object[] { });
						Method m6 = ReflectionCache.getMethod(3802399460412936120L, lambda);
						String s6;
						try {
							s6 = (String)m6.invoke(null, obj6);
						} catch(InvocationTargetException exception6) {
							throw exception6.getTargetException();
						}
						sb.append(s6);
					} else {
						Object[] obj7 = ReflectionCache.packArgs(lambda12);
						Method m7 = ReflectionCache.getMethod(3767970360267645564L, lambda);
						boolean b2;
						try {
							b2 = (Boolean)m7.invoke(id, obj7);
						} catch(InvocationTargetException exception7) {
							throw exception7.getTargetException();
						}
						if (b2) {
							Object[] obj8 = ReflectionCache.packArgs(decodeString(710268330 - 4077, -710268330 - -13883, (int)lambda), lambda7, new Object[] { });
							Method m8 = ReflectionCache.getMethod(3802399460412936120L, lambda);
							String s8;
							try {
								s8 = (String)m8.invoke(null, obj8);
							} catch(InvocationTargetException exception8) {
								throw exception8.getTargetException();
							}
							sb.append(s8);
						} else if (!(id instanceof Notice)) {
							sb.append(dateMessage);
						}
					}
					// Each case ends by setting the argument array for the text lookup below. Here
					// it is lambda10 alone.
					textArgs = ReflectionCache.packArgs(lambda10);
				} else if (lambda <= 0L) {
					// With a zero or negative key, the whole decoded table array is passed as the
					// argument array of the text lookup instead of a packed key.
					textArgs = strings;
				} else {
					// Positive key but no date: only one check on id is asked, and its phrase is
					// added when it answers true.
					Object[] obj12 = ReflectionCache.packArgs(lambda13);
					Method m9 = ReflectionCache.getMethod(3767446686041673912L, lambda);
					boolean b3;
					try {
						b3 = (Boolean)m9.invoke(id, obj12);
					} catch(InvocationTargetException exception9) {
						throw exception9.getTargetException();
					}
					if (b3) {
						Object[] obj13 = ReflectionCache.packArgs(decodeString(710268330 - 4076, 710268330 - 20855, (int)lambda), lambda7, new Object[0]);
						Method m10 = ReflectionCache.getMethod(3802399460412936120L, lambda);
						String s10;
						try {
							s10 = (String)m10.invoke(null, obj13);
						} catch(InvocationTargetException exception10) {
							throw exception10.getTargetException();
						}
						sb.append(s10);
					}
					textArgs = ReflectionCache.packArgs(lambda10);
				}
				// The same looked-up method serves every case; only textArgs differs. It is
				// invoked on id and must return a String or null.
				Method m11 = ReflectionCache.getMethod(3777152852618490138L, lambda);
				String text;
				try {
					text = (String)m11.invoke(id, textArgs);
				} catch(InvocationTargetException exception11) {
					throw exception11.getTargetException();
				}
				try {
					// A null or empty text adds nothing, so the result may come from the status
					// phrase alone. hasText is captured before appending, so the separator goes in
					// only when a phrase already precedes the text.
					if (text != null && !text.isEmpty()) {
						boolean hasText = !sb.isEmpty();
						if (lambda >= 0L) {
							if (hasText) {
								sb.append(decodeString(710268330 - 4075, -710268330 - 953, (int)lambda));
							}
							sb.append(text);
						}
						if (hasText) {
							if (lambda <= 0L) {
								return (List)(Object)text;
							}
							if (!text.endsWith("")) {
								sb.append("");
							}
						}
					}
				} catch(Failure f7) {
					throw unwrap(f7);
				}
				// The finished text is handed as one string to a static method whose result is
				// returned as the List.
				Object[] obj15 = ReflectionCache.packArgs(sb.toString());
				Method m12 = ReflectionCache.getMethod(4000758315747890450L, lambda);
				try {
					return (List)m12.invoke(null, obj15);
				} catch(InvocationTargetException exception12) {
					throw exception12.getTargetException();
				}
			}
			// List path. This cast assumes id is a ReleaseChannel; a non-ReleaseChannel id throws
			// ClassCastException here.
			ReleaseChannel releaseChannel = (ReleaseChannel)id;
			Object[] obj = ReflectionCache.packArgs(lambda2);
			Method m1 = ReflectionCache.getMethod(3812037192444336337L, lambda);
			LicenseValidator validator;
			try {
				// The validator comes from the release channel and answers two questions below:
				// one about a BuildRecord, one about a NamedValue.
				validator = (LicenseValidator)m1.invoke(releaseChannel, obj);
			} catch(InvocationTargetException exception) {
				throw exception.getTargetException();
			}
			Boolean expected = Boolean.TRUE;
			Object[] nameArgs = ReflectionCache.packArgs(lambda3);
			Method nameMethod = ReflectionCache.getMethod(3815721463671887077L, lambda);
			String name;
			try {
				name = (String)nameMethod.invoke(parent, nameArgs);
			} catch(InvocationTargetException exception1) {
				throw exception1.getTargetException();
			}
			// The release date is fetched with the triple split from lambda4, then packed with the
			// parent's name into the BuildRecord for the first validator check.
			Object[] releaseDateArgs = ReflectionCache.packArgs(key2, mode2, (short)size2);
			Method releaseDateMethod = ReflectionCache.getMethod(3810770988028553234L, lambda);
			Date releaseDate;
			try {
				releaseDate = (Date)releaseDateMethod.invoke(releaseChannel, releaseDateArgs);
			} catch(InvocationTargetException exception2) {
				throw exception2.getTargetException();
			}
			Object[] checkArgs = ReflectionCache.packArgs(lambda6, new BuildRecord(name, lambda5, releaseDate));
			Method checkMethod = ReflectionCache.getMethod(3812094678481124086L, lambda);
			Object valid;
			try {
				valid = checkMethod.invoke(validator, checkArgs);
			} catch(InvocationTargetException exception3) {
				throw exception3.getTargetException();
			}
			// Boolean.TRUE.equals is true only for a Boolean true result. Null or any other object
			// counts as not valid, so no message is added.
			boolean equals = expected.equals(valid);
			// Adds a message only when the table is non-null and the validator answered true. The
			// add call is made reflectively on the messages list.
			if (strings != null && equals) {
				Object[] obj2 = ReflectionCache.packArgs(decodeString(710268330 - 4082, -710268330 - -12376, (int)lambda), lambda7, new Object[0]);
				Method m = ReflectionCache.getMethod(3802399460412936120L, lambda);
				Object s;
				try {
					s = m.invoke(null, obj2);
				} catch(InvocationTargetException exception4) {
					throw exception4.getTargetException();
				}
				Object[] addArgs = ReflectionCache.packArgs(s);
				Method addMethod = ReflectionCache.getMethod(3814993977843223093L, lambda);
				try {
					((Boolean)addMethod.invoke(messages, addArgs)).booleanValue();
				} catch(InvocationTargetException exception5) {
					throw exception5.getTargetException();
				}
			}
			// Fetches the date from id again, the same way as on the StringBuilder path, for
			// possible use in place of the expiry below.
			Object[] obj7 = ReflectionCache.packArgs(key3, mode3, (short)size3);
			Method m7 = ReflectionCache.getMethod(3768694315203210755L, lambda);
			Date date1;
			try {
				date1 = (Date)m7.invoke(id, obj7);
			} catch(InvocationTargetException exception6) {
				throw exception6.getTargetException();
			}
			Object[] obj8 = ReflectionCache.packArgs(lambda3);
			Method m8 = ReflectionCache.getMethod(3815721463671887077L, lambda);
			String name2;
			try {
				name2 = (String)m8.invoke(parent, obj8);
			} catch(InvocationTargetException exception7) {
				throw exception7.getTargetException();
			}
			// The second validator call uses the same lookup as the first, but its argument is a
			// NamedValue built from the parent's name. Its result is cast to Date, so it must be a
			// Date or null.
			Object[] obj9 = ReflectionCache.packArgs(lambda6, new NamedValue(lambda9, name2));
			Method m9 = ReflectionCache.getMethod(3812094678481124086L, lambda);
			Object result;
			try {
				result = m9.invoke(validator, obj9);
			} catch(InvocationTargetException exception8) {
				throw exception8.getTargetException();
			}
			// expiry keeps the validator's date even when value is replaced next. The comparison
			// further down always uses expiry, while value only decides whether a note is added.
			Date expiry = (Date)result;
			Object value = expiry;
			try {
				// Swaps in the date from id only when the key is positive, the table is non-null
				// and an expiry exists. A missing expiry leaves value null.
				if (lambda > 0L && strings != null && value != null) {
					value = date1;
				}
			} catch(Failure f1) {
				throw unwrap(f1);
			}
			// With a non-negative key, a non-null value adds one note chosen by comparing the
			// current time against expiry. value is then overwritten with the text looked up from
			// id.
			if (lambda >= 0L) {
				if (value != null) {
					Date now = new Date();
					Object[] obj10 = ReflectionCache.packArgs(expiry);
					// The comparison is a boolean method invoked on a fresh Date for the current
					// time, with expiry as its single argument. Either note is added to the list
					// reflectively.
					Method m10 = ReflectionCache.getMethod(3777005531010870359L, lambda);
					boolean passed;
					try {
						passed = (Boolean)m10.invoke(now, obj10);
					} catch(InvocationTargetException exception9) {
						throw exception9.getTargetException();
					}
					String note;
					if (passed) {
						Object[] obj11 = ReflectionCache.packArgs(decodeString(710268330 - 4081, 710268330 - 5881, (int)lambda), lambda7, new Object[] { });
						Method m11 = ReflectionCache.getMethod(3802399460412936120L, lambda);
						try {
							note = (String)m11.invoke(null, obj11);
						} catch(InvocationTargetException exception10) {
							throw exception10.getTargetException();
						}
					} else {
						Object[] obj12 = ReflectionCache.packArgs(decodeString(710268330 - 4080, -710268330 - -9580, (int)lambda), lambda7, new Object[] { });
						Method m12 = ReflectionCache.getMethod(3802399460412936120L, lambda);
						try {
							note = (String)m12.invoke(null, obj12);
						} catch(InvocationTargetException exception11) {
							throw exception11.getTargetException();
						}
					}
					Object[] obj13 = ReflectionCache.packArgs(note);
					Method m13 = ReflectionCache.getMethod(3814993977843223093L, lambda);
					try {
						m13.invoke(messages, obj13);
					} catch(InvocationTargetException exception12) {
						throw exception12.getTargetException();
					}
				}
				// Same lookup and key as the text lookup on the StringBuilder path, so both paths
				// end with the same text from id.
				Object[] obj14 = ReflectionCache.packArgs(lambda10);
				Method m14 = ReflectionCache.getMethod(3777152852618490138L, lambda);
				try {
					value = m14.invoke(id, obj14);
				} catch(InvocationTargetException exception13) {
					throw exception13.getTargetException();
				}
			}
			String text = (String)value;
			if (lambda <= 0L) {
				return (List)(Object)text;
			}
			// StringUtil.isEmpty treats null and the empty string alike, so nothing is added when
			// id has no text.
			if (!StringUtil.isEmpty(text)) {
				String line;
				if (strings != null && text.endsWith("")) {
					line = text;
				} else {
					line = text + "";
				}
				Object[] obj15 = ReflectionCache.packArgs(line);
				Method m15 = ReflectionCache.getMethod(3814993977843223093L, lambda);
				try {
					m15.invoke(messages, obj15);
				} catch(InvocationTargetException exception14) {
					throw exception14.getTargetException();
				}
			}
			// The accumulated messages go through a static method whose result is what the caller
			// gets.
			Object[] obj16 = ReflectionCache.packArgs(messages);
			Method m16 = ReflectionCache.getMethod(4019901127207451663L, lambda);
			try {
				return (List)m16.invoke(null, obj16);
			} catch(InvocationTargetException exception15) {
				throw exception15.getTargetException();
			}
		} catch(Throwable t7) {
			throw rethrow(t7);
		}
	}
	
	/**
	 * Picks a browser URL, shows a MessageDialog on the event thread, logs statistics, and maps
	 * the pressed button to a DialogResult. When the key is positive and the table is non-null,
	 * the button decides the result. Otherwise the URL is opened only when extended is true.
	 */
	@Override
	public DialogResult resolveResult(Certificate2 parent, long lambda, boolean ok, boolean error) {
		try {
			// Sub-keys are derived by XOR. lambda4 is split into an int, int and short triple that
			// is passed with the parent's value for the URL when ok is true.
			long lambda2 = lambda^0x25639311f621L;
			long lambda3 = lambda^0x2fb8830df8c2L;
			long lambda4 = lambda^0x7a895fdb8b4L;
			int key = (int)(lambda4>>>32);
			int mode = (int)(lambda4<<32>>>48);
			int size = (int)(lambda4<<48>>>48);
			long lambda5 = lambda^0x3b5f1958fe03L;
			String[] strings = StringTable.entries();
			// One-element array, because the lambda passed to invokeAndWaitIfNeeded cannot assign
			// an outer local. The -1 start stays if the dialog code never stores an exit code.
			int[] array = { -1 };
			boolean extendedValue;
			try {
				// extended decision. With a null table it simply follows error. Otherwise it is
				// false unless error is true. A zero or negative key then follows ok. With a
				// positive key it is false when ok is true, and only when ok is false is it asked
				// from this through a reflective boolean method.
				if (strings == null) {
					extendedValue = error;
				} else if (!error) {
					extendedValue = false;
				} else if (lambda <= 0L) {
					extendedValue = ok;
				} else if (ok) {
					extendedValue = false;
				} else {
					Object[] obj = ReflectionCache.packArgs(lambda2);
					Method m = ReflectionCache.getMethod(5104440811296589804L, lambda);
					try {
						extendedValue = ((Boolean)m.invoke(this, obj)).booleanValue();
					} catch(InvocationTargetException exception) {
						throw exception.getTargetException();
					}
				}
			} catch(Failure f) {
				throw unwrap(f);
			}
			// Copied into a final local so the event-thread lambda can capture it.
			final boolean extended = extendedValue;
			String url;
			// Both branches read the same reflective field of this. When ok is true, a value taken
			// from parent and the split triple go into one method; otherwise a single sub-key goes
			// into another. The URL is computed before the dialog is shown, whatever button is
			// later pressed.
			if (ok) {
				Object longMap = ReflectionCache.getField(5010084329398078796L, lambda).get(this);
				Object[] evalCertificate = ReflectionCache.packArgs(lambda3);
				Method m2 = ReflectionCache.getMethod(5076151637750670947L, lambda);
				Object paid;
				try {
					paid = m2.invoke(parent, evalCertificate);
				} catch(InvocationTargetException exception1) {
					throw exception1.getTargetException();
				}
				Object[] obj2 = ReflectionCache.packArgs(key, paid, mode, (short)size);
				Method m3 = ReflectionCache.getMethod(5010142833509242730L, lambda);
				try {
					url = (String)m3.invoke(longMap, obj2);
				} catch(InvocationTargetException exception2) {
					throw exception2.getTargetException();
				}
			} else {
				Object longMap2 = ReflectionCache.getField(5010084329398078796L, lambda).get(this);
				Object[] obj3 = ReflectionCache.packArgs(lambda5);
				Method m4 = ReflectionCache.getMethod(5010204720355106330L, lambda);
				try {
					url = (String)m4.invoke(longMap2, obj3);
				} catch(InvocationTargetException exception3) {
					throw exception3.getTargetException();
				}
			}
			// Everything visible happens inside this block on the event thread. The caller waits,
			// so array[0] is set by the time the code below reads it.
			EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
				try {
					long l6 = 97339053948515L;
					long lambda7 = l6^0x74b6c433a05fL;
					long lambda8 = l6^0x4edaf434ec85L;
					long lambda9 = l6^0x578136930772L;
					long lambda10 = l6^0x64efe5582b7bL;
					int key2 = (int)(lambda10>>>32);
					int mode2 = (int)(lambda10<<32>>>48);
					int size2 = (int)(lambda10<<48>>>48);
					String[] strings2 = StringTable.entries();
					// The product name comes from a static method that takes the parent, a key and
					// ok. It fills the first slot of the extended message pattern.
					Object[] productArgs = ReflectionCache.packArgs(parent, lambda7, ok);
					Method m5 = ReflectionCache.getMethod(-4830883985676809189L, l6);
					String productName;
					try {
						productName = (String)m5.invoke(null, productArgs);
					} catch(InvocationTargetException exception4) {
						throw exception4.getTargetException();
					}
					// Title selection. A non-null table with ok true picks by error. Otherwise the
					// third title is used when error is true with a non-null table, or ok is true
					// with a null table. Every remaining case gets the fourth.
					String titleKey;
					if (strings2 != null && ok) {
						if (error) {
							titleKey = decodeString(2084799420 + (char)-13666, -2084799420 + -(char)-7445, (int)l6);
						} else {
							titleKey = decodeString(2084799420 + (char)-13667, -2084799420 + -(char)-3024, (int)l6);
						}
					} else if (strings2 != null ? error : ok) {
						titleKey = decodeString(2084799420 + (char)-13668, -2084799420 + -(char)-20254, (int)l6);
					} else {
						titleKey = decodeString(2084799420 + (char)-13669, 2084799420 + (char)-8358, (int)l6);
					}
					Object[] titleArgs = ReflectionCache.packArgs(titleKey, lambda8, new Object[] { });
					Method titleMethod = ReflectionCache.getMethod(-4669232779402329009L, l6);
					String title;
					try {
						title = (String)titleMethod.invoke(null, titleArgs);
					} catch(InvocationTargetException exception5) {
						throw exception5.getTargetException();
					}
					String message;
					// The extended message formats a pattern with two arguments: the product name
					// and a link string read from another reflective field of this.
					if (strings2 != null && extended) {
						String pattern = decodeString(2084799420 + (char)-13675, -2084799420 + -(char)-26732, (int)l6);
						Object[] patternArgs = new Object[2];
						patternArgs[0] = productName;
						Object links = ReflectionCache.getField(-4830662585201331139L, l6).get(this);
						Object[] linkArgs = ReflectionCache.packArgs(lambda9);
						Method linkMethod = ReflectionCache.getMethod(-4830464111344375957L, l6);
						String link;
						try {
							link = (String)linkMethod.invoke(links, linkArgs);
						} catch(InvocationTargetException exception6) {
							throw exception6.getTargetException();
						}
						patternArgs[1] = link;
						Object[] messageArgs = ReflectionCache.packArgs(pattern, lambda8, patternArgs);
						Method messageMethod = ReflectionCache.getMethod(-4669232779402329009L, l6);
						try {
							message = (String)messageMethod.invoke(null, messageArgs);
						} catch(InvocationTargetException exception7) {
							throw exception7.getTargetException();
						}
					} else {
						// Without the extended message, the second message is looked up only when
						// error is true with a non-null table, or extended is true with a null
						// table. It is used only when the table is non-null; otherwise the plain
						// message is fetched.
						boolean second = strings2 != null ? error : extended;
						String secondMessage = null;
						if (second) {
							Object[] secondArgs = ReflectionCache.packArgs(decodeString(2084799420 + (char)-13676, 2084799420 + (char)-16384, (int)l6), lambda8, new Object[] { });
							Method secondMethod = ReflectionCache.getMethod(-4669232779402329009L, l6);
							try {
								secondMessage = (String)secondMethod.invoke(null, secondArgs);
							} catch(InvocationTargetException exception8) {
								throw exception8.getTargetException();
							}
						}
						if (second && strings2 != null) {
							message = secondMessage;
						} else {
							Object[] plainArgs = ReflectionCache.packArgs(decodeString(2084799420 + (char)-13645, 2084799420 + (char)-1826, (int)l6), lambda8, new Object[] { });
							Method plainMethod = ReflectionCache.getMethod(-4669232779402329009L, l6);
							try {
								message = (String)plainMethod.invoke(null, plainArgs);
							} catch(InvocationTargetException exception9) {
								throw exception9.getTargetException();
							}
						}
					}
					// Button labels: the extended case has its own pair of labels. The other case
					// sizes its array from the table and extended, then fills two labels.
					String[] buttons;
					if (strings2 != null && extended) {
						String[] pair = new String[2];
						Object[] firstArgs = ReflectionCache.packArgs(decodeString(2084799420 + (char)-13646, 2084799420 + (char)-23314, (int)l6), lambda8, new Object[0]);
						Method firstMethod = ReflectionCache.getMethod(-4669232779402329009L, l6);
						String first;
						try {
							first = (String)firstMethod.invoke(null, firstArgs);
						} catch(InvocationTargetException exception10) {
							throw exception10.getTargetException();
						}
						pair[0] = first;
						Object[] lastArgs = ReflectionCache.packArgs(decodeString(2084799420 + (char)-13647, 2084799420 + (char)-28635, (int)l6), lambda8, new Object[0]);
						Method lastMethod = ReflectionCache.getMethod(-4669232779402329009L, l6);
						String last;
						try {
							last = (String)lastMethod.invoke(null, lastArgs);
						} catch(InvocationTargetException exception11) {
							throw exception11.getTargetException();
						}
						pair[1] = last;
						buttons = pair;
					} else {
						String[] pair = new String[strings2 != null ? 2 : (extended ? 1 : 0)];
						Object[] firstArgs = ReflectionCache.packArgs(decodeString(2084799420 + (char)-13648, -2084799420 + -(char)-28838, (int)l6), lambda8, new Object[0]);
						Method firstMethod = ReflectionCache.getMethod(-4669232779402329009L, l6);
						String first;
						try {
							first = (String)firstMethod.invoke(null, firstArgs);
						} catch(InvocationTargetException exception12) {
							throw exception12.getTargetException();
						}
						pair[0] = first;
						Object[] lastArgs = ReflectionCache.packArgs(decodeString(2084799420 + (char)-13673, 2084799420 + (char)-6906, (int)l6), lambda8, new Object[0]);
						Method lastMethod = ReflectionCache.getMethod(-4669232779402329009L, l6);
						String last;
						try {
							last = (String)lastMethod.invoke(null, lastArgs);
						} catch(InvocationTargetException exception13) {
							throw exception13.getTargetException();
						}
						pair[1] = last;
						buttons = pair;
					}
					// MessageDialog receives the split triple, the root frame, message, title and
					// buttons, the short value, 0 as the third argument before the icon, and the
					// error icon.
					MessageDialog dialog = new MessageDialog(key2, mode2, JOptionPane.getRootFrame(), message, title, buttons, (short)size2, 0, Messages.getErrorIcon());
					((EventId3)ReflectionCache.getField(-4830757517967164465L, l6).get(null)).log(ok, error, extended);
					// The statistics event with ok, error and extended is logged on the line
					// above, before the dialog is shown, so it is recorded even if showing fails.
					// The show call is a reflective no-argument method on the dialog.
					Object[] showArgs = ReflectionCache.packArgs();
					Method showMethod = ReflectionCache.getMethod(-4831098455549330943L, l6);
					try {
						showMethod.invoke(dialog, showArgs);
					} catch(InvocationTargetException exception14) {
						throw exception14.getTargetException();
					}
					// The exit code is stored once the show call returns. The code below treats 0,
					// 1 and 2 as distinct buttons.
					array[0] = dialog.getExitCode();
				} catch(Throwable t1) {
					throw rethrow(t1);
				}
			});
			// n2 holds the exit code taken from the event thread, or -1 if none was stored.
			int n2 = array[0];
			// Default: when the key-and-table condition below is false, extended alone decides
			// whether the URL is opened, whatever button was pressed.
			int choice = extended ? 1 : 0;
			try {
				// With a positive key and a non-null table, a non-extended dialog uses the exit
				// code as the choice. For example, exit code 1 gives choice 1 and opens the URL,
				// while 0 or 2 open nothing.
				if (lambda > 0L && strings != null) {
					if (!extended) {
						choice = n2;
					} else {
						// Extended dialog: exit code 0 logs its event and returns a distinct
						// DialogResult field. Codes 1 and 2 log their own events, and any code
						// other than 0 returns the common result without opening the URL.
						if (n2 == 0) {
							((EventId)ReflectionCache.getField(5009577458366495779L, lambda).get(null)).log();
							return (DialogResult)ReflectionCache.getField(5087040319219713226L, lambda).get(null);
						}
						if (n2 == 1) {
							((EventId)ReflectionCache.getField(5009678237340381378L, lambda).get(null)).log();
						} else if (n2 == 2) {
							((EventId)ReflectionCache.getField(5010878891054894871L, lambda).get(null)).log();
						}
						return (DialogResult)ReflectionCache.getField(5009510908125418982L, lambda).get(null);
					}
				}
				// BrowserUtil.browse opens the URL computed before the dialog; only choice 1
				// triggers it.
				if (choice == 1) {
					BrowserUtil.browse(url);
				}
			} catch(Failure f2) {
				throw unwrap(f2);
			}
			// Every path that does not return early ends with this same DialogResult field.
			return (DialogResult)ReflectionCache.getField(5009510908125418982L, lambda).get(null);
		} catch(Throwable t) {
			throw rethrow(t);
		}
	}
	
	/**
	 * Shows a three-button dialog on the event thread. When a qualifying button is pressed, it
	 * opens a URL there, then turns the pressed index into a boolean. Both the event-thread block
	 * and the caller read StringTable.entries() separately.
	 */
	@Override
	public boolean askAndBrowse(Certificate2 parent, boolean ok, boolean error, long lambda) {
		String[] strings = StringTable.entries();
		// Ref carries the dialog's return value out of the block, because a lambda cannot assign a
		// captured local.
		Ref<Integer> ref = new Ref<>();
		try {
			EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
				try {
					long l2 = 103443768200463L;
					long lambda2 = l2^0x7225a686d333L;
					long lambda3 = l2^0x484996819fe9L;
					long lambda4 = l2^0x45f5ce7372dfL;
					long lambda5 = l2^0x614978b9bbbcL;
					long lambda6 = l2^0x35ee570a6f8aL;
					String[] strings2 = StringTable.entries();
					Object[] obj = ReflectionCache.packArgs(parent, lambda2, ok);
					Method m = ReflectionCache.getMethod(-3487679404838404233L, l2);
					String productName;
					try {
						productName = (String)m.invoke(null, obj);
					} catch(InvocationTargetException exception) {
						throw exception.getTargetException();
					}
					String s2;
					// Same title selection as in resolveResult: a non-null table with ok picks by
					// error, then the third key for error with a non-null table or ok with a null
					// table, and the fourth key otherwise.
					if (strings2 != null && ok) {
						if (error) {
							s2 = decodeString(519168270 - (char)-23592, -519168270 - -(char)-13501, (int)l2);
						} else {
							s2 = decodeString(519168270 - (char)-23591, -519168270 - -(char)-9082, (int)l2);
						}
					} else if (strings2 != null ? error : ok) {
						s2 = decodeString(519168270 - (char)-23590, -519168270 - -(char)-26340, (int)l2);
					} else {
						s2 = decodeString(519168270 - (char)-23597, 519168270 - (char)-12140, (int)l2);
					}
					Object[] o = ReflectionCache.packArgs(s2, lambda3, new Object[] { });
					Method m2 = ReflectionCache.getMethod(-3720101840702392541L, l2);
					String title;
					try {
						title = (String)m2.invoke(null, o);
					} catch(InvocationTargetException exception1) {
						throw exception1.getTargetException();
					}
					String s3;
					// The message depends only on error, whatever the table or ok.
					if (error) {
						s3 = decodeString(519168270 - (char)-23596, 519168270 - (char)-21393, (int)l2);
					} else {
						s3 = decodeString(519168270 - (char)-23595, 519168270 - (char)-16776, (int)l2);
					}
					Object[] obj1 = ReflectionCache.packArgs(s3, lambda3, new Object[] { });
					Method m1 = ReflectionCache.getMethod(-3720101840702392541L, l2);
					String message;
					try {
						message = (String)m1.invoke(null, obj1);
					} catch(InvocationTargetException exception2) {
						throw exception2.getTargetException();
					}
					Frame rootFrame = JOptionPane.getRootFrame();
					// Three button labels, each decoded and converted through the same static
					// method. Button 0 is the default given to showDialog.
					String[] array = new String[3];
					Object[] obj2 = ReflectionCache.packArgs(decodeString(519168270 - (char)-23594, 519168270 - (char)-15211, (int)l2), lambda3, new Object[0]);
					Method m3 = ReflectionCache.getMethod(-3720101840702392541L, l2);
					String s5;
					try {
						s5 = (String)m3.invoke(null, obj2);
					} catch(InvocationTargetException exception3) {
						throw exception3.getTargetException();
					}
					array[0] = s5;
					Object[] obj3 = ReflectionCache.packArgs(decodeString(519168270 - (char)-23601, 519168270 - (char)-15008, (int)l2), lambda3, new Object[0]);
					Method m5 = ReflectionCache.getMethod(-3720101840702392541L, l2);
					String s6;
					try {
						s6 = (String)m5.invoke(null, obj3);
					} catch(InvocationTargetException exception4) {
						throw exception4.getTargetException();
					}
					array[1] = s6;
					Object[] obj5 = ReflectionCache.packArgs(decodeString(519168270 - (char)-23600, 519168270 - 26261, (int)l2), lambda3, new Object[0]);
					Method m6 = ReflectionCache.getMethod(-3720101840702392541L, l2);
					String s7;
					try {
						s7 = (String)m6.invoke(null, obj5);
					} catch(InvocationTargetException exception6) {
						throw exception6.getTargetException();
					}
					array[2] = s7;
					// Messages.showDialog returns the index of the chosen button, which the block
					// reads back through the Ref.
					ref.set(Messages.showDialog(rootFrame, message, title, array, 0, Messages.getErrorIcon()));
					int intValue = ref.get();
					boolean first;
					// Browse decision inside the block. With a null table, any index other than 0
					// opens a URL, and the first URL is used. With a non-null table, only index 1
					// continues, and ok then chooses between the two URLs.
					if (strings2 == null) {
						first = intValue != 0;
					} else {
						if (intValue != 1) {
							return;
						}
						first = ok;
					}
					String url;
					if (first) {
						// Both URL branches read the same reflective field of this. The first also
						// passes a value obtained from parent.
						Object longMap = ReflectionCache.getField(-3487458011860400303L, l2).get(this);
						Object[] evalCertificate = ReflectionCache.packArgs(lambda4);
						Method m7 = ReflectionCache.getMethod(-3715620014970377090L, l2);
						Object evalCertificate2;
						try {
							evalCertificate2 = m7.invoke(parent, evalCertificate);
						} catch(InvocationTargetException exception9) {
							throw exception9.getTargetException();
						}
						Object[] obj7 = ReflectionCache.packArgs(lambda5, evalCertificate2);
						Method m8 = ReflectionCache.getMethod(-3487755141871490549L, l2);
						try {
							url = (String)m8.invoke(longMap, obj7);
						} catch(InvocationTargetException exception10) {
							throw exception10.getTargetException();
						}
					} else {
						Object value = ReflectionCache.getField(-3487458011860400303L, l2).get(this);
						Object[] obj8 = ReflectionCache.packArgs(lambda6);
						Method m9 = ReflectionCache.getMethod(-3487535272139725807L, l2);
						try {
							url = (String)m9.invoke(value, obj8);
						} catch(InvocationTargetException exception11) {
							throw exception11.getTargetException();
						}
					}
					BrowserUtil.browse(url);
				} catch(Throwable t) {
					throw rethrow(t);
				}
			});
			// Return mapping. With a non-null table, index 0 becomes 1 and every other index 0, so
			// only button 0 yields true. With a null table the low bit decides: index 1 yields
			// true, while 0 and 2 yield false.
			int intValue2 = ref.get();
			if (strings != null) {
				intValue2 = intValue2 == 0 ? 1 : 0;
			}
			return (intValue2 & 1) != 0;
		} catch(Failure f4) {
			throw unwrap(f4);
		}
	}
	
	/**
	 * Shows a two-button choice and opens one of two URLs. This method calls Messages.showDialog
	 * directly on the calling thread, with no invokeAndWaitIfNeeded wrapper.
	 */
	@Override
	public void showChoice(long lambda, Certificate2 parent, boolean ok, boolean error) {
		try {
			long lambda2 = lambda^0x33929df85f85L;
			long lambda3 = lambda^0x9feadff135fL;
			long lambda4 = lambda^0x442f50dfe69L;
			long lambda5 = lambda^0x2c52e3fdbe1fL;
			// Split of lambda5 with the names in a different order: mode takes the top 32 bits,
			// size the middle 16 and key the bottom 16. They are passed back as mode, value, size
			// and short key, the same layout resolveResult uses.
			int mode = (int)(lambda5>>>32);
			int size = (int)(lambda5<<32>>>48);
			int key = (int)(lambda5<<48>>>48);
			long lambda6 = lambda^0x10a56f58f8a8L;
			String[] strings = StringTable.entries();
			// The product name is computed from parent, lambda2 and ok, but s is not read
			// afterwards in this method.
			Object[] evalCertificate = ReflectionCache.packArgs(parent, lambda2, ok);
			Method m = ReflectionCache.getMethod(4841096613102859201L, lambda);
			String s;
			try {
				s = (String)m.invoke(null, evalCertificate);
			} catch(InvocationTargetException exception) {
				throw exception.getTargetException();
			}
			// A positive key with a non-null table and ok picks by error. Otherwise selector
			// follows error when the key is positive with a non-null table, and ok otherwise. A
			// non-negative key maps selector to a fixed id. A negative key passes selector itself,
			// 0 or 1, as the id to decodeString.
			String titleKey;
			try {
				if (lambda > 0L && strings != null && ok) {
					if (error) {
						titleKey = decodeString(630184560 - 10451, -630184560 - -21568, (int)lambda);
					} else {
						titleKey = decodeString(630184560 - 10452, -630184560 - 8471, (int)lambda);
					}
				} else {
					// The boundaries differ on purpose from the line above: the first condition
					// needs lambda greater than 0, while the choice of id here needs only lambda
					// of at least 0. A zero key therefore reaches the fixed ids with selector
					// following ok.
					int selector = lambda > 0L && strings != null ? (error ? 1 : 0) : (ok ? 1 : 0);
					if (lambda >= 0L && selector != 0) {
						titleKey = decodeString(630184560 - 10449, 630184560 + 748, (int)lambda);
					} else {
						if (lambda >= 0L) {
							selector = 630184560 - 10450;
						}
						titleKey = decodeString(selector, -630184560 - -12266, (int)lambda);
					}
				}
			} catch(Failure f) {
				throw unwrap(f);
			}
			Object[] o2 = ReflectionCache.packArgs(titleKey, lambda3, new Object[] { });
			Method m2 = ReflectionCache.getMethod(4677492488420113301L, lambda);
			String title;
			try {
				title = (String)m2.invoke(null, o2);
			} catch(InvocationTargetException exception3) {
				throw exception3.getTargetException();
			}
			String messageKey;
			try {
				// Message key selection mirrors the title selection, but the outer test uses a
				// non-negative key. A zero key with a non-null table and ok therefore enters the
				// first branch, where only a positive key remaps selector.
				if (lambda >= 0L && strings != null && ok) {
					int selector = error ? 1 : 0;
					if (lambda > 0L && selector != 0) {
						messageKey = decodeString(630184560 - 10455, -630184560 - 5503, (int)lambda);
					} else {
						if (lambda > 0L) {
							selector = 630184560 - 10456;
						}
						messageKey = decodeString(selector, 630184560 + 6412, (int)lambda);
					}
				} else {
					int selector = lambda >= 0L && strings != null ? (error ? 1 : 0) : (ok ? 1 : 0);
					if (lambda >= 0L && selector != 0) {
						messageKey = decodeString(630184560 - 10453, 630184560 - 7976, (int)lambda);
					} else {
						if (lambda >= 0L) {
							selector = 630184560 - 10454;
						}
						messageKey = decodeString(selector, 630184560 - 16088, (int)lambda);
					}
				}
			} catch(Failure f2) {
				throw unwrap(f2);
			}
			Object[] o8 = ReflectionCache.packArgs(messageKey, lambda3, new Object[] { });
			Method m5 = ReflectionCache.getMethod(4677492488420113301L, lambda);
			String message;
			try {
				message = (String)m5.invoke(null, o8);
			} catch(InvocationTargetException exception7) {
				throw exception7.getTargetException();
			}
			// Two button labels; showDialog gets 0 as the default button index.
			Frame rootFrame = JOptionPane.getRootFrame();
			String[] array = new String[2];
			Object[] obj6 = ReflectionCache.packArgs(decodeString(630184560 - 10475, 630184560 + 824, (int)lambda), lambda3, new Object[0]);
			Method m10 = ReflectionCache.getMethod(4677492488420113301L, lambda);
			String s7;
			try {
				s7 = (String)m10.invoke(null, obj6);
			} catch(InvocationTargetException exception11) {
				throw exception11.getTargetException();
			}
			array[0] = s7;
			Object[] obj7 = ReflectionCache.packArgs(decodeString(630184560 - 10476, -630184560 - -6631, (int)lambda), lambda3, new Object[0]);
			Method m11 = ReflectionCache.getMethod(4677492488420113301L, lambda);
			String s8;
			try {
				s8 = (String)m11.invoke(null, obj7);
			} catch(InvocationTargetException exception12) {
				throw exception12.getTargetException();
			}
			array[1] = s8;
			// The result is the index of the pressed button.
			int result = Messages.showDialog(rootFrame, message, title, array, 0, Messages.getErrorIcon());
			int choice;
			try {
				choice = result;
				// With a positive key and a non-null table, only button 0 continues, and ok then
				// chooses the URL. Any other index returns without opening anything. Otherwise the
				// raw index is used, so index 0 picks the second URL and any non-zero index the
				// first.
				if (lambda > 0L && strings != null) {
					if (choice != 0) {
						return;
					}
					choice = ok ? 1 : 0;
				}
			} catch(Failure f7) {
				throw unwrap(f7);
			}
			String url;
			// Both branches read the same reflective field of this. The non-zero branch combines a
			// value from parent with the split triple, and the other uses lambda6 alone.
			if (choice != 0) {
				Object o18 = ReflectionCache.getField(4840330412129913831L, lambda).get(this);
				Object[] evalCertificate2 = ReflectionCache.packArgs(lambda4);
				Method m12 = ReflectionCache.getMethod(4672826559032549576L, lambda);
				Object evalCertificate3;
				try {
					evalCertificate3 = m12.invoke(parent, evalCertificate2);
				} catch(InvocationTargetException exception16) {
					throw exception16.getTargetException();
				}
				Object[] obj8 = ReflectionCache.packArgs(mode, evalCertificate3, size, (short)key);
				Method m13 = ReflectionCache.getMethod(4840439029516833217L, lambda);
				try {
					url = (String)m13.invoke(o18, obj8);
				} catch(InvocationTargetException exception17) {
					throw exception17.getTargetException();
				}
			} else {
				Object o19 = ReflectionCache.getField(4840330412129913831L, lambda).get(this);
				Object[] obj9 = ReflectionCache.packArgs(lambda6);
				Method m14 = ReflectionCache.getMethod(4840517888462837937L, lambda);
				try {
					url = (String)m14.invoke(o19, obj9);
				} catch(InvocationTargetException exception18) {
					throw exception18.getTargetException();
				}
			}
			// Runs for every path that did not return early above.
			BrowserUtil.browse(url);
		} catch(Throwable t) {
			throw rethrow(t);
		}
	}
	
	/**
	 * Returns a message String. With a non-null table and error false, it returns a fixed decoded
	 * message without arguments. Otherwise it formats a pattern with the product name, chosen by a
	 * selector that starts from error and, with a non-null table, is replaced by a reflective
	 * boolean asked from this.
	 */
	@Override
	public String buildMessage(Certificate2 parent, boolean error, long lambda) {
		try {
			long lambda2 = lambda^0x1304d6d43642L;
			long lambda3 = lambda^0x2e0fae3d994dL;
			long lambda4 = lambda^0x14639e3ad597L;
			String[] strings = StringTable.entries();
			// Starts as 1 or 0 from error. It is overwritten only when the table is non-null,
			// which on that path also means error is true.
			int selector = error ? 1 : 0;
			if (strings != null) {
				if (!error) {
					Object[] obj = ReflectionCache.packArgs(decodeString(373942710 + (char)-29293, 373942710 + 9181, (int)lambda), lambda4, new Object[0]);
					Method m = ReflectionCache.getMethod(-8781501128785035939L, lambda);
					try {
						return (String)m.invoke(null, obj);
					} catch(InvocationTargetException exception) {
						throw exception.getTargetException();
					}
				}
				Object[] obj = ReflectionCache.packArgs(lambda2);
				Method m = ReflectionCache.getMethod(-8739890691530635377L, lambda);
				try {
					selector = ((Boolean)m.invoke(this, obj)).booleanValue() ? 1 : 0;
				} catch(InvocationTargetException exception1) {
					throw exception1.getTargetException();
				}
			}
			String pattern;
			try {
				// A non-negative key maps the selector to one of two fixed ids. A negative key
				// passes the selector, 0 or 1, as the id to decodeString.
				if (lambda >= 0L && selector != 0) {
					pattern = decodeString(373942710 + (char)-29287, 373942710 + 18491, (int)lambda);
				} else {
					if (lambda >= 0L) {
						selector = 373942710 + (char)-29288;
					}
					pattern = decodeString(selector, -373942710 - 27466, (int)lambda);
				}
			} catch(Failure f) {
				throw unwrap(f);
			}
			Object[] os = new Object[1];
			// The static product-name method is called with false as its boolean, unlike the
			// dialog methods, which pass ok.
			Object[] evalCertificate = ReflectionCache.packArgs(parent, lambda3, false);
			Method m2 = ReflectionCache.getMethod(-8798034599342869239L, lambda);
			String productName;
			try {
				productName = (String)m2.invoke(null, evalCertificate);
			} catch(InvocationTargetException exception2) {
				throw exception2.getTargetException();
			}
			os[0] = productName;
			// The pattern gets a single argument, the product name, and is converted through the
			// same static method as the early return above.
			Object[] obj3 = ReflectionCache.packArgs(pattern, lambda4, os);
			Method m3 = ReflectionCache.getMethod(-8781501128785035939L, lambda);
			try {
				return (String)m3.invoke(null, obj3);
			} catch(InvocationTargetException exception3) {
				throw exception3.getTargetException();
			}
		} catch(Throwable t) {
			throw rethrow(t);
		}
	}
	
	/**
	 * Formats a date in DateFormat's LONG style with English month names, whatever the default
	 * locale.
	 */
	private static String formatDate(Date date) {
		return DateFormat.getDateInstance(1, Locale.ENGLISH).format(date);
	}
	
	/**
	 * Packs key, mode and size into one long key, then returns a String from a reflective field of
	 * this. When error is true, one method is used with a value from parent and a split triple;
	 * otherwise another method is used with a single sub-key.
	 */
	@Override
	public String getSummary(Certificate2 parent, boolean error, int key, int mode, short size) {
		try {
			// Inverse of the split used elsewhere: key fills the top 32 bits, the low 16 bits of
			// mode fill bits 16 to 31, and the low 16 bits of size fill the bottom. For example,
			// key 1, mode 2 and size 3 give 0x0000000100020003. The shifts keep a negative short
			// from sign-extending into the upper bits.
			long lambda = (long)key<<32|(long)mode<<48>>>32|(long)size<<48>>>48;
			long lambda2 = lambda^0x3dbf83a1c591L;
			long lambda3 = lambda^0x15af955185e7L;
			int key2 = (int)(lambda3>>>32);
			int mode2 = (int)(lambda3<<32>>>48);
			int size2 = (int)(lambda3<<48>>>48);
			long lambda4 = lambda^0x295819f4c350L;
			try {
				// The Failure catch around this block rethrows a Failure unchanged. Other
				// throwables reach the outer catch and go through rethrow.
				if (error) {
					Object value = ReflectionCache.getField(8706714959677632543L, lambda).get(this);
					Object[] evalCertificate = ReflectionCache.packArgs(lambda2);
					Method m = ReflectionCache.getMethod(8872389242606148400L, lambda);
					Object evalCertificate2;
					try {
						evalCertificate2 = m.invoke(parent, evalCertificate);
					} catch(InvocationTargetException exception) {
						throw exception.getTargetException();
					}
					Object[] obj = ReflectionCache.packArgs(key2, evalCertificate2, mode2, (short)size2);
					Method m2 = ReflectionCache.getMethod(8706733907156249145L, lambda);
					try {
						return (String)m2.invoke(value, obj);
					} catch(InvocationTargetException exception1) {
						throw exception1.getTargetException();
					}
				}
			} catch(Failure f) {
				throw unwrap(f);
			}
			Object value = ReflectionCache.getField(8706714959677632543L, lambda).get(this);
			Object[] obj = ReflectionCache.packArgs(lambda4);
			Method m4 = ReflectionCache.getMethod(8706795785396446025L, lambda);
			try {
				return (String)m4.invoke(value, obj);
			} catch(InvocationTargetException exception4) {
				throw exception4.getTargetException();
			}
		} catch(Throwable t) {
			throw rethrow(t);
		}
	}
	
	/**
	 * Reads a ClientState from a field of this located through ReflectionCache with the caller's
	 * key; the cast fails if that field holds another type.
	 */
	@Override
	public ClientState getSession(long lambda) {
		try {
			return (ClientState)ReflectionCache.getField(-8165818813981931930L, lambda).get(this);
		} catch(Throwable t) {
			throw rethrow(t);
		}
	}
	
	/**
	 * Returns a product name, either from parent through a reflective method with a split triple,
	 * or from ApplicationNamesInfo's full product name. It falls back to parent only when the
	 * table is non-null and the first lookup gave null.
	 */
	private static String getProductName(Certificate2 parent, long lambda, boolean fromCertificate) {
		try {
			long l2 = lambda^0x12eb5a16dc91L;
			int key = (int)(l2>>>32);
			int mode = (int)(l2<<32>>>48);
			int size = (int)(l2<<48>>>48);
			String[] strings = StringTable.entries();
			String fullProductName;
			// fromCertificate chooses the source. For example, with false, a null application name
			// and a non-null table, the result comes from parent instead.
			if (fromCertificate) {
				Object[] o = ReflectionCache.packArgs(key, mode, (short)size);
				Method m = ReflectionCache.getMethod(2258452450629782256L, lambda);
				try {
					fullProductName = (String)m.invoke(parent, o);
				} catch(InvocationTargetException exception) {
					throw exception.getTargetException();
				}
			} else {
				fullProductName = ApplicationNamesInfo.getInstance().getFullProductName();
			}
			try {
				// With a null table the first result is returned even when it is null.
				if (strings == null || fullProductName != null) {
					return fullProductName;
				}
			} catch(Failure failure) {
				throw unwrap(failure);
			}
			// Same reflective call as the fromCertificate branch. When fromCertificate was true
			// and returned null, it is simply asked again.
			Object[] obj = ReflectionCache.packArgs(key, mode, (short)size);
			Method m1 = ReflectionCache.getMethod(2258452450629782256L, lambda);
			try {
				return (String)m1.invoke(parent, obj);
			} catch(InvocationTargetException exception1) {
				throw exception1.getTargetException();
			}
		} catch(Throwable t) {
			throw rethrow(t);
		}
	}

	/**
	 * Returns its argument unchanged, so each throw unwrap(f) rethrows the very Failure that was
	 * caught.
	 */
	private static Failure unwrap(Failure f) {
		return f;
	}

	// Decodes an entry of the string table once and caches it.
	private static String decodeString(int id, int seed, int key) {
		// The slot depends on id XOR key XOR a constant, keeping only the low 16 bits. It must
		// land inside the 40-entry table. The cache is indexed by slot alone, so the first call
		// for a slot fixes the string, and later seeds are ignored.
		int slot = (id ^ key ^ 0xfffff02c) & 0xffff;
		if (cache[slot] == null) {
			char[] cs = strings[slot].toCharArray();
			int mask;
			// The starting mask is chosen from the low byte of the entry's first, still encoded
			// character through this fixed 256-case table. The default covers byte 255.
			switch (cs[0] & 0xff) {
				case 0: mask = 151; break;
				case 1: mask = 10; break;
				case 2: mask = 1; break;
				case 3: mask = 57; break;
				case 4: mask = 226; break;
				case 5: mask = 75; break;
				case 6: mask = 144; break;
				case 7: mask = 131; break;
				case 8: mask = 18; break;
				case 9: mask = 39; break;
				case 10: mask = 164; break;
				case 11: mask = 79; break;
				case 12: mask = 33; break;
				case 13: mask = 248; break;
				case 14: mask = 220; break;
				case 15: mask = 2; break;
				case 16: mask = 81; break;
				case 17: mask = 55; break;
				case 18: mask = 17; break;
				case 19: mask = 191; break;
				case 20: mask = 183; break;
				case 21: mask = 87; break;
				case 22: mask = 173; break;
				case 23: mask = 84; break;
				case 24: mask = 224; break;
				case 25: mask = 38; break;
				case 26: mask = 92; break;
				case 27: mask = 240; break;
				case 28: mask = 177; break;
				case 29: mask = 247; break;
				case 30: mask = 241; break;
				case 31: mask = 202; break;
				case 32: mask = 138; break;
				case 33: mask = 123; break;
				case 34: mask = 142; break;
				case 35: mask = 0; break;
				case 36: mask = 200; break;
				case 37: mask = 24; break;
				case 38: mask = 234; break;
				case 39: mask = 251; break;
				case 40: mask = 21; break;
				case 41: mask = 106; break;
				case 42: mask = 242; break;
				case 43: mask = 243; break;
				case 44: mask = 179; break;
				case 45: mask = 36; break;
				case 46: mask = 4; break;
				case 47: mask = 185; break;
				case 48: mask = 196; break;
				case 49: mask = 109; break;
				case 50: mask = 9; break;
				case 51: mask = 119; break;
				case 52: mask = 143; break;
				case 53: mask = 65; break;
				case 54: mask = 254; break;
				case 55: mask = 165; break;
				case 56: mask = 133; break;
				case 57: mask = 208; break;
				case 58: mask = 245; break;
				case 59: mask = 186; break;
				case 60: mask = 15; break;
				case 61: mask = 117; break;
				case 62: mask = 170; break;
				case 63: mask = 97; break;
				case 64: mask = 47; break;
				case 65: mask = 69; break;
				case 66: mask = 30; break;
				case 67: mask = 50; break;
				case 68: mask = 94; break;
				case 69: mask = 162; break;
				case 70: mask = 115; break;
				case 71: mask = 58; break;
				case 72: mask = 168; break;
				case 73: mask = 101; break;
				case 74: mask = 16; break;
				case 75: mask = 45; break;
				case 76: mask = 121; break;
				case 77: mask = 25; break;
				case 78: mask = 46; break;
				case 79: mask = 211; break;
				case 80: mask = 14; break;
				case 81: mask = 193; break;
				case 82: mask = 48; break;
				case 83: mask = 204; break;
				case 84: mask = 85; break;
				case 85: mask = 209; break;
				case 86: mask = 222; break;
				case 87: mask = 225; break;
				case 88: mask = 147; break;
				case 89: mask = 215; break;
				case 90: mask = 192; break;
				case 91: mask = 73; break;
				case 92: mask = 238; break;
				case 93: mask = 49; break;
				case 94: mask = 190; break;
				case 95: mask = 199; break;
				case 96: mask = 103; break;
				case 97: mask = 44; break;
				case 98: mask = 182; break;
				case 99: mask = 111; break;
				case 100: mask = 160; break;
				case 101: mask = 175; break;
				case 102: mask = 249; break;
				case 103: mask = 213; break;
				case 104: mask = 244; break;
				case 105: mask = 212; break;
				case 106: mask = 124; break;
				case 107: mask = 110; break;
				case 108: mask = 233; break;
				case 109: mask = 230; break;
				case 110: mask = 71; break;
				case 111: mask = 155; break;
				case 112: mask = 158; break;
				case 113: mask = 43; break;
				case 114: mask = 74; break;
				case 115: mask = 116; break;
				case 116: mask = 20; break;
				case 117: mask = 139; break;
				case 118: mask = 93; break;
				case 119: mask = 3; break;
				case 120: mask = 107; break;
				case 121: mask = 13; break;
				case 122: mask = 83; break;
				case 123: mask = 76; break;
				case 124: mask = 31; break;
				case 125: mask = 205; break;
				case 126: mask = 90; break;
				case 127: mask = 163; break;
				case 128: mask = 201; break;
				case 129: mask = 198; break;
				case 130: mask = 96; break;
				case 131: mask = 236; break;
				case 132: mask = 253; break;
				case 133: mask = 148; break;
				case 134: mask = 108; break;
				case 135: mask = 88; break;
				case 136: mask = 135; break;
				case 137: mask = 118; break;
				case 138: mask = 8; break;
				case 139: mask = 41; break;
				case 140: mask = 156; break;
				case 141: mask = 113; break;
				case 142: mask = 255; break;
				case 143: mask = 102; break;
				case 144: mask = 206; break;
				case 145: mask = 207; break;
				case 146: mask = 153; break;
				case 147: mask = 132; break;
				case 148: mask = 62; break;
				case 149: mask = 252; break;
				case 150: mask = 189; break;
				case 151: mask = 11; break;
				case 152: mask = 161; break;
				case 153: mask = 154; break;
				case 154: mask = 122; break;
				case 155: mask = 174; break;
				case 156: mask = 128; break;
				case 157: mask = 37; break;
				case 158: mask = 216; break;
				case 159: mask = 66; break;
				case 160: mask = 6; break;
				case 161: mask = 203; break;
				case 162: mask = 217; break;
				case 163: mask = 104; break;
				case 164: mask = 120; break;
				case 165: mask = 54; break;
				case 166: mask = 52; break;
				case 167: mask = 89; break;
				case 168: mask = 64; break;
				case 169: mask = 137; break;
				case 170: mask = 150; break;
				case 171: mask = 184; break;
				case 172: mask = 34; break;
				case 173: mask = 56; break;
				case 174: mask = 181; break;
				case 175: mask = 188; break;
				case 176: mask = 195; break;
				case 177: mask = 130; break;
				case 178: mask = 105; break;
				case 179: mask = 42; break;
				case 180: mask = 172; break;
				case 181: mask = 178; break;
				case 182: mask = 63; break;
				case 183: mask = 136; break;
				case 184: mask = 194; break;
				case 185: mask = 53; break;
				case 186: mask = 235; break;
				case 187: mask = 231; break;
				case 188: mask = 5; break;
				case 189: mask = 197; break;
				case 190: mask = 40; break;
				case 191: mask = 246; break;
				case 192: mask = 68; break;
				case 193: mask = 227; break;
				case 194: mask = 29; break;
				case 195: mask = 12; break;
				case 196: mask = 82; break;
				case 197: mask = 99; break;
				case 198: mask = 166; break;
				case 199: mask = 239; break;
				case 200: mask = 221; break;
				case 201: mask = 214; break;
				case 202: mask = 152; break;
				case 203: mask = 159; break;
				case 204: mask = 67; break;
				case 205: mask = 77; break;
				case 206: mask = 232; break;
				case 207: mask = 100; break;
				case 208: mask = 250; break;
				case 209: mask = 114; break;
				case 210: mask = 70; break;
				case 211: mask = 167; break;
				case 212: mask = 27; break;
				case 213: mask = 23; break;
				case 214: mask = 7; break;
				case 215: mask = 237; break;
				case 216: mask = 187; break;
				case 217: mask = 126; break;
				case 218: mask = 145; break;
				case 219: mask = 91; break;
				case 220: mask = 146; break;
				case 221: mask = 22; break;
				case 222: mask = 210; break;
				case 223: mask = 219; break;
				case 224: mask = 125; break;
				case 225: mask = 86; break;
				case 226: mask = 218; break;
				case 227: mask = 134; break;
				case 228: mask = 127; break;
				case 229: mask = 80; break;
				case 230: mask = 228; break;
				case 231: mask = 51; break;
				case 232: mask = 140; break;
				case 233: mask = 223; break;
				case 234: mask = 32; break;
				case 235: mask = 26; break;
				case 236: mask = 98; break;
				case 237: mask = 112; break;
				case 238: mask = 180; break;
				case 239: mask = 78; break;
				case 240: mask = 28; break;
				case 241: mask = 59; break;
				case 242: mask = 95; break;
				case 243: mask = 229; break;
				case 244: mask = 129; break;
				case 245: mask = 72; break;
				case 246: mask = 60; break;
				case 247: mask = 141; break;
				case 248: mask = 19; break;
				case 249: mask = 169; break;
				case 250: mask = 35; break;
				case 251: mask = 171; break;
				case 252: mask = 149; break;
				case 253: mask = 176; break;
				case 254: mask = 61; break;
				default: mask = 157; break;
			}
			// Two running keys, one for even and one for odd positions, start from the low and
			// high bytes of seed XOR key minus the mask, kept in the range 0 to 255. For example,
			// with a mixed value of 0x1234 and a mask of 64, even starts at 0x34 - 64 + 256 = 244
			// and odd at 0x12 - 64 + 256 = 210.
			int mixed = seed ^ key;
			int even = (mixed & 0xff) - mask;
			if (even < 0) {
				even += 256;
			}
			int odd = ((mixed & 0xffff) >>> 8) - mask;
			if (odd < 0) {
				odd += 256;
			}
			// Each character is XORed with its position's running key. That key then becomes
			// itself rotated right by 3 within 8 bits, XORed with the just-decoded character and
			// cut to 8 bits. Every output therefore depends on all earlier characters of the same
			// parity.
			for (int i = 0; i < cs.length; i++) {
				if (i % 2 == 0) {
					cs[i] = (char)(cs[i] ^ even);
					even = ((even >>> 3 | even << 5) ^ cs[i]) & 0xff;
				} else {
					cs[i] = (char)(cs[i] ^ odd);
					odd = ((odd >>> 3 | odd << 5) ^ cs[i]) & 0xff;
				}
			}
			// Interned, so equal decoded strings share one instance. Decoding happens at most once
			// per slot while the cache entry stays non-null.
			cache[slot] = new String(cs).intern();
		}
		return cache[slot];
	}

	// Throws any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
		// The cast to T is unchecked and erased, so the original throwable is thrown as is. The
		// RuntimeException return type only lets callers write throw rethrow(t), and the method
		// never returns.
		throw (T)e;
	}
	
	/**
	 * Not assigned by name anywhere in this class; the constructor and getSession reach fields
	 * through ReflectionCache instead.
	 */
	protected ClientState state;
	/**
	 * Still-encoded table entries from the static initializer, indexed by slot in decodeString.
	 */
	private static final String[] strings;
	/**
	 * Lazily filled decoded strings, created with the same 40 slots as the table.
	 */
	private static final String[] cache;

	// Unpacks the string table: two blocks of length-prefixed chunks, each XORed with its own key.
	static {
		// Holds at most 40 chunks across both blocks; one more would overflow the array.
		String[] decoded = new String[40];
		int count = 0;
		String data = "";
		int dataLength = "".length();
		char chunkLength = '<';
		// position starts at -1 because each loop pass first increments it past a length
		// character. On the first pass there is none, so the increment lands on 0.
		int position = -1;
		int xorKey = 16;
		boolean lastBlock = false;
		while (true) {
			position++;
			// A chunk is the next chunkLength characters. The do-while always touches cs[0], so
			// every chunk must have a length of at least 1.
			char[] cs = data.substring(position, position + chunkLength).toCharArray();
			int j = 0;
			do {
				int mask;
				// The per-character mask cycles with period 7 by position within the chunk and is
				// XORed with the block's key. For example, at position 8, 8 % 7 gives 1, so the
				// character is XORed with 16 ^ 83 = 67 in the first block.
				switch (j % 7) {
					case 0: mask = 103; break;
					case 1: mask = 83; break;
					case 2: mask = 56; break;
					case 3: mask = 55; break;
					case 4: mask = 57; break;
					case 5: mask = 6; break;
					default: mask = 82; break;
				}
				cs[j] = (char)(cs[j] ^ (xorKey ^ mask));
				j++;
			} while (j < cs.length);
			decoded[count++] = new String(cs).intern();
			// After a chunk, position points at the character holding the next chunk's length. It
			// is read here and skipped by the increment at the top of the loop.
			position += chunkLength;
			if (position < dataLength) {
				chunkLength = data.charAt(position);
				continue;
			}
			// The second block ends the loop. The first block instead switches over to the second
			// block's data, starting length, key and position below.
			if (lastBlock) {
				break;
			}
			data = "";
			dataLength = "".length();
			chunkLength = '\u001c';
			position = -1;
			xorKey = 90;
			lastBlock = true;
		}
		// Assigned only after both blocks are fully decoded, so decodeString never sees a partly
		// filled table.
		strings = decoded;
		cache = new String[40];
	}
}
