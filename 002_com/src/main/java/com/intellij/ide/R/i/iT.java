/*
 * Shows a modal, IDE-wide dialog. Its center is a z component built from a K context, its OK
 * button carries computed text, its cancel button is hidden, and the area beside the buttons holds
 * a link to the HTTP proxy settings and a message label. Most field reads, field writes and calls
 * go through ReflectionCache using long keys. Each entry point derives further keys by XOR and
 * passes them on, often split into int, int and short parts. Text comes from a small table that
 * the static initializer unmasks once and a(int, int, int) decodes per entry on demand. Nearly
 * every method checks whether iE.i() returned null and takes a shorter path when it did. The
 * dialog is shown through i(long); once OK passes its confirmation check, it reports to a D and
 * then tells the context to finish with a flag, whether or not the closing steps throw.
 */
package com.intellij.ide.R.i;

import com.intellij.ide.R.A;
import com.intellij.ide.R.v.D;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.util.Disposer;
import com.intellij.platform.ide.bootstrap.SplashManagerKt;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.ActionLink;
import com.intellij.util.net.HttpConfigurable;
import com.intellij.util.ui.JBUI;
import com.jetbrains.codeWithMe.model.ReflectionCache;

import java.awt.AWTEvent;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Instances are created from a K context and a long key. The key is XORed with fixed constants to
 * give secondary keys, and some of those keys are split into three parts that the receiving
 * methods join again.
 */
final class iT extends DialogWrapper implements U {
	/**
	 * Built once in the constructor from the context, this dialog and a derived key, and given a
	 * one-pixel bottom border line.
	 */
	private final z R;
	/**
	 * The K passed to the constructor, never reassigned.
	 */
	private final K U;
	/**
	 * Label created in the constructor ahead of init(), so it already exists when the dialog
	 * builds its panels.
	 */
	private final JLabel w;
	private boolean v;
	private boolean i;
	/**
	 * Entries produced by the static initializer, one per chunk; a(int, int, int) reads them by
	 * index and applies a second decoding layer.
	 */
	private static final String[] a;
	/**
	 * Per-index cache filled by a(int, int, int); a null slot means that entry has not been
	 * decoded yet, and its size matches a.
	 */
	private static final String[] b;

	// Decrypts the encoded string table; decoded entries are cached in b.
	static {
		// Room for eight entries; the chunks of both passes together must not exceed this, or the
		// store at the end of a chunk fails.
		String[] strings = new String[8];
		int count = 0;
		String data = "";
		int dataLength = "".length();
		// Each pass starts with the length of its first chunk given here; every later length is
		// read from the data itself.
		char chunkLength = '\f';
		int position = -1;
		int key = 108;
		boolean lastPart = false;
		while (true) {
			// position starts at -1 and is incremented first, so each chunk begins one char past
			// the length char that precedes it.
			position++;
			char[] chars = data.substring(position, position + chunkLength).toCharArray();
			int j = 0;
			do {
				int mix;
				// The mask for each char is key ^ mix, where mix cycles through seven values by
				// the char's index within the chunk, so equal chars at different positions are
				// masked differently.
				switch (j % 7) {
				case 0:
					mix = 26;
					break;
				case 1:
					mix = 121;
					break;
				case 2:
					mix = 97;
					break;
				case 3:
					mix = 3;
					break;
				case 4:
					mix = 72;
					break;
				case 5:
					mix = 14;
					break;
				default:
					mix = 113;
					break;
				}
				chars[j] = (char) (chars[j] ^ (key ^ mix));
				j++;
			} while (j < chars.length);
			// Interning lets equal entries share one instance.
			strings[count++] = new String(chars).intern();
			// Moves past the chunk. If data remains, the char there is the next chunk's length,
			// and the increment at the loop top skips it. Example: a first chunk of length 12
			// starting at 0 puts the next length at 12 and the next chunk at 13.
			if ((position += chunkLength) < dataLength) {
				chunkLength = data.charAt(position);
				continue;
			}
			// The second pass ends the loop; the first pass instead falls through and loads the
			// second block with its own first length and key.
			if (lastPart) {
				break;
			}
			data = "";
			dataLength = "".length();
			chunkLength = '\u0012';
			position = -1;
			key = 53;
			lastPart = true;
		}
		// Entries are still masked at this point; a(int, int, int) removes the key-dependent layer
		// when an entry is first requested.
		a = strings;
		b = new String[8];
	}

	/**
	 * Derives three keys from key by XOR: key2 goes to the z component, key3 to the text lookup,
	 * and key4 is split into high, middle and low parts for calls that take the key in pieces.
	 */
	iT(K context, long key) {
		// No project, may act as the parent of other dialogs, and modal across the whole IDE.
		super(null, true, DialogWrapper.IdeModalityType.IDE);
		long key2 = key ^ 0x1d4b9116b66cL;
		long key3 = key ^ 0xd6e4177ae15L;
		long key4 = key ^ 0x1269eff429c5L;
		// Splits key4 into 16-bit parts. Example: key4 0x123456789ABC gives high 0x1234, middle
		// 0x5678 and low 0x9ABC.
		int keyHigh = (int) (key4 >>> 32);
		int keyMid = (int) (key4 << 32 >>> 48);
		int keyLow = (int) (key4 << 48 >>> 48);
		try {
			// The field set true here is read again by the same key in the text choice below, so
			// the formatted branch is taken whenever iE.i() returned non-null.
			ReflectionCache.getField(-31678130670174908L, key).setBoolean(this, true);
			ReflectionCache.getField(-31647651110534534L, key).setBoolean(this, false);
			// A null result from iE.i() is tested throughout the class and switches each method to
			// its shorter path.
			String[] parts = iE.i();
			this.w = new JLabel();
			((JLabel) ReflectionCache.getField(-31535437872280037L, key).get(this)).setForeground(JBColor.GRAY);
			this.U = context;
			// z receives the context and this dialog; it must exist before init(), which asks
			// createCenterPanel for it.
			this.R = new z(context, this, key2);
			((z) ReflectionCache.getField(-32040207663932587L, key).get(this)).setBorder(JBUI.Borders.customLine(JBColor.border(), 0, 0, 1, 0));
			// Button text: when iE.i() is non-null and the flag field is true, a decoded table
			// entry is formatted by a static method with key3; otherwise a static method builds
			// the text from the split key4 and a field value of this.
			String[] parts1 = parts;
			String s;
			textResolved: {
				iT t;
				fieldText: {
					notEnabled: {
						try {
							t = this;
							if (parts1 == null) {
								break fieldText;
							}
							if (!ReflectionCache.getField(-31678130670174908L, key).getBoolean(t)) {
								break notEnabled;
							}
						} catch (IllegalStateException exc) {
							throw a(exc);
						}
						try {
							Object[] args = ReflectionCache.packArgs(a(-922339590 - -(char) -3381, -922208520 + -(char) -12797, (int) key), key3, new Object[0]);
							Method method = ReflectionCache.getMethod(-170065645971568929L, key);
							try {
								s = (String) method.invoke(null, args);
								break textResolved;
							} catch (InvocationTargetException e) {
								throw e.getTargetException();
							}
						} catch (IllegalStateException exc) {
							throw a(exc);
						}
					}
					t = this;
				}
				Object[] args = ReflectionCache.packArgs(keyHigh, keyMid, ReflectionCache.getField(-31981338771631399L, key).get(t), (short) keyLow);
				Method method = ReflectionCache.getMethod(-81684555001091973L, key);
				try {
					s = (String) method.invoke(null, args);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}

			// Set before init() so the OK button shows this text from the start.
			this.setOKButtonText(s);
			// The cancel action stays disabled, and its button is hidden only after init(),
			// because getButton finds only buttons that init() has created.
			this.getCancelAction().setEnabled(false);
			this.init();
			this.getButton(this.getCancelAction()).setVisible(false);
			// The z component is disposed together with the dialog's disposable.
			Disposer.register(this.getDisposable(), (z) ReflectionCache.getField(-32040207663932587L, key).get(this));
		} catch (Throwable thrown) {
			// rethrow$ passes any failure on unchanged, checked exceptions included.
			throw rethrow$(thrown);
		}
	}

	/**
	 * Builds the link shown beside the buttons. It joins the three key parts into key, decodes a
	 * table entry and formats it with a derived key to get the link text; clicking the link runs
	 * i(ActionEvent).
	 */
	private JComponent i(int keyHigh, int keyMid, short keyLow) {
		try {
			// Inverse of the split in the constructor. The shift pair on keyLow drops the sign
			// extension of the short, so 0x1234, 0x5678 and (short) 0x9ABC give 0x123456789ABC
			// again.
			long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
			Object[] args = ReflectionCache.packArgs(a(-1407429660 - -(char) -19804, 1407429660 - (char) -7906, (int) key), key ^ 0x2bbe246d8159L, new Object[0]);
			Method method = ReflectionCache.getMethod(-3247120747704604269L, key);
			String linkText;
			try {
				linkText = (String) method.invoke(null, args);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			return new ActionLink(linkText, this::i);
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	/**
	 * Joins the key parts, then forwards the certificate with a derived key to a method on an
	 * object held in a field of this, and returns that iE unchanged.
	 */
	iE i(int keyHigh, int keyMid, A certificate, short keyLow) {
		try {
			long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
			long key2 = key ^ 0x5b0959a1f502L;
			Object target = ReflectionCache.getField(7962465137553230427L, key).get(this);
			Object[] args = ReflectionCache.packArgs(key2, certificate);
			Method method = ReflectionCache.getMethod(7963456396853627139L, key);
			try {
				return (iE) method.invoke(target, args);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	/**
	 * Asks an object held in a field for the focus target. When iE.i() is non-null and that answer
	 * is null, the DialogWrapper default is used; when iE.i() is null, the answer is returned as
	 * it is, possibly null.
	 */
	@Override
	@Nullable
	public JComponent getPreferredFocusedComponent() {
		try {
			long key = 97582110729470L;
			long key2 = key ^ 0x319724c56501L;
			String[] parts = iE.i();
			Object target = ReflectionCache.getField(-1764451820255952040L, key).get(this);
			Object[] args = ReflectionCache.packArgs(key2);
			Method method = ReflectionCache.getMethod(-1765221878590814266L, key);
			JComponent component;
			String[] parts1;
			try {
				component = (JComponent) method.invoke(target, args);
				parts1 = parts;
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			JComponent component1;
			try {
				component1 = component;
				if (parts1 == null) {
					return component1;
				}
			} catch (IllegalStateException exc) {
				throw a(exc);
			}

			component1 = component1 != null ? component : super.getPreferredFocusedComponent();
			return component1;
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	/**
	 * Returns the z stored in the constructor; init() calls this, so the field must already be set
	 * by then.
	 */
	@Override
	protected JComponent createCenterPanel() {
		try {
			long key = 29919251341156L;
			return (z) ReflectionCache.getField(2024697460706293954L, key).get(this);
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	/**
	 * Returning null leaves the content pane without a border.
	 */
	@Override
	@Nullable
	protected Border createContentPaneBorder() {
		return null;
	}

	/**
	 * Reuses the standard button row and gives it DialogWrapper's default border.
	 */
	@Override
	protected JComponent createSouthPanel() {
		JComponent component = super.createSouthPanel();
		component.setBorder(this.createDefaultBorder());
		return component;
	}

	/**
	 * Turns off automatic size adjustment once the default actions exist.
	 */
	@Override
	protected void createDefaultActions() {
		super.createDefaultActions();
		this.setAutoAdjustable(false);
	}

	/**
	 * Cancel clicks are routed to R(ActionEvent) instead of the default cancel handling.
	 */
	@Override
	@NotNull
	protected ActionListener createCancelAction() {
		try {
			long key = 44121281275536L;

			try {
				ActionListener actionListener = this::R;
				if (actionListener == null) {
					Object[] args = ReflectionCache.packArgs(0);
					Method method = ReflectionCache.getMethod(2733167112459916972L, key);
					try {
						method.invoke(null, args);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}

				return actionListener;
			} catch (IllegalStateException exc) {
				throw a(exc);
			}
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	/**
	 * Only a window-closing event is intercepted: it is sent to a no-argument method invoked on
	 * this instead of closing the dialog. Other events, including non-window ones, get the
	 * standard cancel handling. When iE.i() is null, nothing happens at all.
	 */
	@Override
	public void doCancelAction(AWTEvent e) {
		try {
			long key = 109187009529427L;
			String[] parts = iE.i();

			try {
				if (parts == null) {
					return;
				}

				if (!(e instanceof WindowEvent)) {
					super.doCancelAction(e);
					return;
				}

				// 201 is WindowEvent.WINDOW_CLOSING
				if (e.getID() != 201) {
					super.doCancelAction(e);
					return;
				}
			} catch (IllegalStateException exc) {
				throw a(exc);
			}

			Object[] args = ReflectionCache.packArgs();
			Method method = ReflectionCache.getMethod(-4238922504465153249L, key);
			try {
				method.invoke(this, args);
			} catch (InvocationTargetException ex) {
				throw ex.getTargetException();
			}
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	/**
	 * The no-argument cancel also invokes a no-argument method on this by reflection instead of
	 * running the default close.
	 */
	@Override
	public void doCancelAction() {
		try {
			long key = 39447196684518L;
			Object[] args = ReflectionCache.packArgs();
			Method method = ReflectionCache.getMethod(6023866723193427370L, key);
			try {
				method.invoke(this, args);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	@Override
	protected void doOKAction() {
		try {
			long key = 26782344252619L;
			// key2 and key8 are split into high, middle and low parts: the first for the
			// confirmation check, the second for the final call on the context.
			long key2 = key ^ 0x27efc633ee8eL;
			int checkHigh = (int) (key2 >>> 32);
			int checkMid = (int) (key2 << 32 >>> 48);
			int checkLow = (int) (key2 << 48 >>> 48);
			long key3 = key ^ 0x4ae1b1d74387L;
			long key4 = key ^ 0x3b787559be36L;
			long key5 = key ^ 0x5dfd5bb0bb71L;
			long key6 = key ^ 0x35a1b5674c1L;
			long key7 = key ^ 0x64eff2778131L;
			long key8 = key ^ 0x7aace38e4aaeL;
			int finishHigh = (int) (key8 >>> 32);
			int finishMid = (int) (key8 << 32 >>> 48);
			int finishLow = (int) (key8 << 48 >>> 48);
			String[] parts = iE.i();

			// Confirmation: when iE.i() is non-null and the boolean field is already true, the
			// check is skipped. When the field is false, a static check on the content pane
			// decides, and a false result returns without closing. When iE.i() is null, the field
			// value alone decides.
			confirmed: {
				boolean flag;
				checked: {
					try {
						flag = ReflectionCache.getField(-8090866811682943620L, key).getBoolean(this);
						if (parts == null) {
							break checked;
						}

						if (!flag) {
							Object[] args = ReflectionCache.packArgs(this.getContentPane(), checkHigh, checkMid, (short) checkLow);
							Method method = ReflectionCache.getMethod(-8091078912820450009L, key);
							try {
								flag = (Boolean) method.invoke(null, args);
								break checked;
							} catch (InvocationTargetException e) {
								throw e.getTargetException();
							}
						}
						break confirmed;
					} catch (IllegalStateException exc) {
						throw a(exc);
					}
				}

				if (!flag) {
					return;
				}
			}

			// Obtains a D from a static method, then reports to it before the dialog closes.
			try {
				Object[] args = ReflectionCache.packArgs(key3);
				Method method = ReflectionCache.getMethod(-8261693396210411440L, key);
				D eventLogger;
				try {
					eventLogger = (D) method.invoke(null, args);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
				// Exactly one of two reports goes to the D: the first when iE.i() is non-null and
				// the field is true, the second in every other case, including whenever iE.i() is
				// null.
				logged: {
					secondCall: {
						firstDone: {
							try {
								if (parts == null) {
									break firstDone;
								}

								if (ReflectionCache.getField(-8090866811682943620L, key).getBoolean(this)) {
									Object[] args1 = ReflectionCache.packArgs(key4);
									Method method1 = ReflectionCache.getMethod(-8150307218172866673L, key);
									try {
										method1.invoke(eventLogger, args1);
										break firstDone;
									} catch (InvocationTargetException e) {
										throw e.getTargetException();
									}
								}
								break secondCall;
							} catch (IllegalStateException exc) {
								throw a(exc);
							}
						}

						try {
							if (parts != null) {
								break logged;
							}
						} catch (IllegalStateException exc) {
							throw a(exc);
						}
					}

					try {
						Object[] args1 = ReflectionCache.packArgs(key5);
						Method method1 = ReflectionCache.getMethod(-8150243690458686472L, key);
						try {
							method1.invoke(eventLogger, args1);
							break logged;
						} catch (InvocationTargetException e) {
							throw e.getTargetException();
						}
					} catch (IllegalStateException exc) {
						throw a(exc);
					}
				}

				// Next, a static call receives key6 and a field value of this, and a last report
				// goes to the D before super.doOKAction() closes the dialog with the OK exit code.
				Object[] args1 = ReflectionCache.packArgs(key6, ReflectionCache.getField(-8091171598847565087L, key).get(this));
				Method method1 = ReflectionCache.getMethod(-8150172884470203693L, key);
				try {
					method1.invoke(null, args1);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
				Object[] args2 = ReflectionCache.packArgs(key7);
				Method method2 = ReflectionCache.getMethod(-8259808563775334295L, key);
				try {
					method2.invoke(eventLogger, args2);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
				super.doOKAction();
			} catch (Throwable failure) {
				K context;
				boolean allowFeedback;
				try {
					context = (K) ReflectionCache.getField(-8091171598847565087L, key).get(this);
					allowFeedback = ReflectionCache.getField(-8090866811682943620L, key).getBoolean(this);
					// The flag passed on is the field inverted when iE.i() is non-null, and the
					// field as it is when iE.i() is null. Example: field true and iE.i() non-null
					// gives false.
					if (parts != null) {
						allowFeedback = !allowFeedback;
					}
				} catch (IllegalStateException exc) {
					throw a(exc);
				}

				Object[] args = ReflectionCache.packArgs(finishHigh, finishMid, allowFeedback, (short) finishLow);
				Method method = ReflectionCache.getMethod(-8191261487986021219L, key);
				try {
					method.invoke(context, args);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
				throw failure;
			}

			// Same finishing call as in the failure branch, reached only after super.doOKAction()
			// has returned.
			K context1 = (K) ReflectionCache.getField(-8091171598847565087L, key).get(this);
			boolean allowFeedback1 = ReflectionCache.getField(-8090866811682943620L, key).getBoolean(this);
			if (parts != null) {
				allowFeedback1 = !allowFeedback1;
			}

			Object[] args = ReflectionCache.packArgs(finishHigh, finishMid, allowFeedback1, (short) finishLow);
			Method method = ReflectionCache.getMethod(-8191261487986021219L, key);
			try {
				method.invoke(context1, args);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	/**
	 * Hides the startup splash so it cannot cover this dialog, passes a field value of this with a
	 * derived key to a static method, and then shows the dialog; for a modal dialog, show()
	 * returns only once the dialog is closed.
	 */
	@Override
	public void i(long key) {
		try {
			long key2 = key ^ 0x703309e7f557L;
			SplashManagerKt.hideSplashBeforeShow(this.getWindow());
			Object[] args = ReflectionCache.packArgs(key2, ReflectionCache.getField(-6874336823501582898L, key).get(this));
			Method method = ReflectionCache.getMethod(-6785422545980035677L, key);
			try {
				method.invoke(null, args);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			this.show();
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	/**
	 * Stores allowClose in a boolean field first, so it is recorded even on the early return when
	 * iE.i() is null. Otherwise, a false allowClose also sets a second boolean field true, and in
	 * both cases a method on this is then invoked with a derived key. Nothing here clears the
	 * second field.
	 */
	@Override
	public void i(boolean allowClose, long key) {
		try {
			long key2 = key ^ 0x646bede5ee17L;
			String[] parts = iE.i();
			ReflectionCache.getField(2079864859123293718L, key).setBoolean(this, allowClose);
			String[] parts1 = parts;
			closeHandled: {
				try {
					if (parts1 == null) {
						return;
					}

					if (allowClose) {
						break closeHandled;
					}

					ReflectionCache.getField(2080045483136983336L, key).setBoolean(this, true);
				} catch (IllegalStateException exc) {
					throw a(exc);
				}
			}

			Object[] args = ReflectionCache.packArgs(key2);
			Method method = ReflectionCache.getMethod(2079741842170737246L, key);
			try {
				method.invoke(this, args);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	/**
	 * Recomputes the OK button text the way the constructor does, but chooses among three table
	 * entries.
	 */
	private void R(long key) {
		try {
			long key2 = key ^ 0x37fc020fa350L;
			long key3 = key ^ 0x28fbac8c2480L;
			int keyHigh = (int) (key3 >>> 32);
			int keyMid = (int) (key3 << 32 >>> 48);
			int keyLow = (int) (key3 << 48 >>> 48);
			String[] parts = iE.i();

			String str;
			textResolved: {
				iT t;
				fieldText: {
					notEnabled: {
						try {
							t = this;
							if (parts == null) {
								break fieldText;
							}

							if (!ReflectionCache.getField(-951862084516614143L, key).getBoolean(t)) {
								break notEnabled;
							}
						} catch (IllegalStateException exc) {
							throw a(exc);
						}

						int selector;
						decode: {
							fallback: {
								try {
									// selector is 1 or 0 from a second boolean field. For key <= 0
									// it is used directly as the index part of the lookup; for a
									// positive key, a true field selects one fixed entry and a
									// false field another.
									selector = ReflectionCache.getField(-951761234025459905L, key).getBoolean(this) ? 1 : 0;
									if (key <= 0L) {
										break decode;
									}

									if (selector == 0) {
										break fallback;
									}

									Object[] args = ReflectionCache.packArgs(a(-1971423870 - -(char) -20736, -1971423870 - -(char) -1670, (int) key), key2, new Object[0]);
									Method method = ReflectionCache.getMethod(-1087913290117018726L, key);
									try {
										str = (String) method.invoke(null, args);
										break textResolved;
									} catch (InvocationTargetException e) {
										throw e.getTargetException();
									}
								} catch (IllegalStateException exc) {
									throw a(exc);
								}
							}
							selector = -1971423870 - -(char) -20735;
						}

						Object[] args = ReflectionCache.packArgs(a(selector, 1971423870 - (char) -2399, (int) key), key2, new Object[0]);
						Method method = ReflectionCache.getMethod(-1087913290117018726L, key);
						try {
							str = (String) method.invoke(null, args);
							break textResolved;
						} catch (InvocationTargetException e) {
							throw e.getTargetException();
						}
					}
					t = this;
				}

				// Fallback text built from the split key3 and a field value of this, used when
				// iE.i() is null or the first field is false.
				Object[] args = ReflectionCache.packArgs(keyHigh, keyMid, ReflectionCache.getField(-951566058808189028L, key).get(t), (short) keyLow);
				Method method = ReflectionCache.getMethod(-893693194812906178L, key);
				try {
					str = (String) method.invoke(null, args);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}

			// Only the button's text changes; its enabled state and visibility are left as they
			// were.
			this.setOKButtonText(str);
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	/**
	 * Joins the key parts and sets the message label's text; when iE.i() is non-null, a null
	 * message becomes the empty string.
	 */
	@Override
	public void i(@Nullable String message, int keyHigh, int keyMid, short keyLow) {
		try {
			long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
			String[] parts = iE.i();

			String message1;
			JLabel messageLabel;
			try {
				messageLabel = (JLabel) ReflectionCache.getField(6245641527219513144L, key).get(this);
				message1 = message;
				if (parts != null) {
					message1 = message1 == null ? "" : message;
				}
			} catch (IllegalStateException exc) {
				throw a(exc);
			}

			messageLabel.setText(message1);
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	/**
	 * Looks up the OK button among those DialogWrapper created in init(), so before init() there
	 * is none to find.
	 */
	@Override
	public JButton i() {
		return this.getButton(this.getOKAction());
	}

	/**
	 * Builds the area beside the buttons with a FlowLayout. It first adds the component from a
	 * reflective call on this with the split key2. When iE.i() is non-null, it then adds a
	 * 20-pixel strut and a JLabel field. When iE.i() is null, only the first component is added,
	 * and a static method receives 20 before the panel is returned.
	 */
	@NotNull
	protected JPanel createSouthAdditionalPanel() {
		try {
			long key = 92102364401087L;
			long key2 = key ^ 0x6e2713545e00L;
			int keyHigh = (int) (key2 >>> 32);
			int keyMid = (int) (key2 << 32 >>> 48);
			int keyLow = (int) (key2 << 48 >>> 48);
			String[] parts = iE.i();
			JPanel panel = new JPanel(new FlowLayout());
			Object[] args = ReflectionCache.packArgs(keyHigh, keyMid, (short) keyLow);
			Method method = ReflectionCache.getMethod(-8160196998997678246L, key);
			JComponent component;
			try {
				component = (JComponent) method.invoke(this, args);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			panel.add(component);
			String[] parts1 = parts;
			JPanel panel1;
			int value;
			reportNull: {
				try {
					panel1 = panel;
					value = 20;
					if (parts1 == null) {
						break reportNull;
					}

					panel1.add(Box.createHorizontalStrut(value));
					panel.add((JLabel) ReflectionCache.getField(-8159468811384832169L, key).get(this));
					panel1 = panel;
					if (panel1 != null) {
						return panel1;
					}
				} catch (IllegalStateException exc) {
					throw a(exc);
				}

				value = 1;
			}

			Object[] args1 = ReflectionCache.packArgs(value);
			Method method1 = ReflectionCache.getMethod(-8160149899740004989L, key);
			try {
				method1.invoke(null, args1);
				return panel1;
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	/**
	 * Cancel button handler: ignores the event and invokes a no-argument method on this.
	 */
	private void R(ActionEvent event) {
		try {
			long key = 37533242259213L;
			Object[] args = ReflectionCache.packArgs();
			Method method = ReflectionCache.getMethod(8390790067086078529L, key);
			try {
				method.invoke(this, args);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	/**
	 * Link handler: gets an object from a static method and calls a method on it with a derived
	 * key and a static field value. It then opens the platform's HTTP proxy settings over this
	 * dialog's content panel.
	 */
	private void i(ActionEvent event) {
		try {
			long key = 71292694101310L;
			long key2 = key ^ 0x126d6e7e3272L;
			long key3 = key ^ 0x571e3fa6501cL;
			Object[] args = ReflectionCache.packArgs(key2);
			Method method = ReflectionCache.getMethod(-239314013356725851L, key);
			Object dataContext;
			try {
				dataContext = method.invoke(null, args);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Object[] args1 = ReflectionCache.packArgs(key3, ReflectionCache.getField(-62668408221184157L, key).get(null));
			Method method1 = ReflectionCache.getMethod(-29230104088652934L, key);
			try {
				method1.invoke(dataContext, args1);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			HttpConfigurable.editConfigurable(this.getContentPanel());
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	/**
	 * Always ends by throwing IllegalStateException with a message formatted from table entries.
	 * The format and first argument are fixed; the second argument is one entry for index 1 and
	 * another for any other index. When iE.i() is null, the format is used before a second
	 * argument is set, so that slot stays null.
	 */
	private static void i(int index) {
		long key = 24479468048257L;
		String[] parts = iE.i();

		String format;
		Object[] formatArgs;
		formatted: {
			secondArg: {
				try {
					format = a(1845596670 - (char) -2229, 1845596670 - (char) -26919, (int) key);
					formatArgs = new Object[2];
					formatArgs[0] = a(1845596670 - (char) -2228, 1845596670 - (char) -15885, (int) key);
					if (parts == null) {
						break formatted;
					}

					switch (index) {
					case 1:
						break secondArg;
					default:
						break;
					}
				} catch (IllegalStateException exc) {
					throw a(exc);
				}

				try {
					formatArgs[1] = a(1845596670 - (char) -2227, -1845596670 - -(char) -19223, (int) key);
					if (parts == null) {
						break secondArg;
					}
					break formatted;
				} catch (IllegalStateException exc) {
					throw a(exc);
				}
			}

			try {
				formatArgs[1] = a(1845596670 - (char) -2226, -1845596670 - -(char) -12916, (int) key);
			} catch (IllegalStateException exc) {
				throw a(exc);
			}
		}

		String message = String.format(format, formatArgs);
		throw new IllegalStateException(message);
	}

	/**
	 * Identity helper: returns the exception it is given, so callers can write throw a(exc) and
	 * still throw the original.
	 */
	private static IllegalStateException a(IllegalStateException exception) {
		return exception;
	}

	// Decodes an entry of the string table on first use and caches it.
	private static String a(int indexPart, int keyPart, int seed) {
		// Only the low 16 bits survive the mask, and the result must be below 8 to fit a and b;
		// the same indexPart and seed always select the same slot.
		int index = (indexPart ^ seed ^ 0xffffd536) & 0xffff;
		// Each slot is decoded once. Later calls with the same index return the cached string even
		// if keyPart differs.
		if (b[index] == null) {
			char[] chars = a[index].toCharArray();
			int shift;
			// The low byte of the entry's first char picks a shift from a fixed table of 256
			// values.
			switch (chars[0] & 0xff) {
			case 0:
				shift = 145;
				break;
			case 1:
				shift = 102;
				break;
			case 2:
				shift = 170;
				break;
			case 3:
				shift = 48;
				break;
			case 4:
				shift = 108;
				break;
			case 5:
				shift = 232;
				break;
			case 6:
				shift = 163;
				break;
			case 7:
				shift = 121;
				break;
			case 8:
				shift = 79;
				break;
			case 9:
				shift = 216;
				break;
			case 10:
				shift = 71;
				break;
			case 11:
				shift = 65;
				break;
			case 12:
				shift = 40;
				break;
			case 13:
				shift = 126;
				break;
			case 14:
				shift = 156;
				break;
			case 15:
				shift = 56;
				break;
			case 16:
				shift = 80;
				break;
			case 17:
				shift = 196;
				break;
			case 18:
				shift = 113;
				break;
			case 19:
				shift = 134;
				break;
			case 20:
				shift = 133;
				break;
			case 21:
				shift = 115;
				break;
			case 22:
				shift = 223;
				break;
			case 23:
				shift = 150;
				break;
			case 24:
				shift = 8;
				break;
			case 25:
				shift = 197;
				break;
			case 26:
				shift = 6;
				break;
			case 27:
				shift = 186;
				break;
			case 28:
				shift = 138;
				break;
			case 29:
				shift = 198;
				break;
			case 30:
				shift = 112;
				break;
			case 31:
				shift = 114;
				break;
			case 32:
				shift = 49;
				break;
			case 33:
				shift = 217;
				break;
			case 34:
				shift = 22;
				break;
			case 35:
				shift = 175;
				break;
			case 36:
				shift = 228;
				break;
			case 37:
				shift = 15;
				break;
			case 38:
				shift = 185;
				break;
			case 39:
				shift = 78;
				break;
			case 40:
				shift = 18;
				break;
			case 41:
				shift = 151;
				break;
			case 42:
				shift = 4;
				break;
			case 43:
				shift = 64;
				break;
			case 44:
				shift = 226;
				break;
			case 45:
				shift = 72;
				break;
			case 46:
				shift = 252;
				break;
			case 47:
				shift = 74;
				break;
			case 48:
				shift = 69;
				break;
			case 49:
				shift = 33;
				break;
			case 50:
				shift = 16;
				break;
			case 51:
				shift = 194;
				break;
			case 52:
				shift = 46;
				break;
			case 53:
				shift = 244;
				break;
			case 54:
				shift = 219;
				break;
			case 55:
				shift = 75;
				break;
			case 56:
				shift = 187;
				break;
			case 57:
				shift = 205;
				break;
			case 58:
				shift = 180;
				break;
			case 59:
				shift = 209;
				break;
			case 60:
				shift = 214;
				break;
			case 61:
				shift = 5;
				break;
			case 62:
				shift = 169;
				break;
			case 63:
				shift = 178;
				break;
			case 64:
				shift = 158;
				break;
			case 65:
				shift = 238;
				break;
			case 66:
				shift = 234;
				break;
			case 67:
				shift = 13;
				break;
			case 68:
				shift = 68;
				break;
			case 69:
				shift = 76;
				break;
			case 70:
				shift = 218;
				break;
			case 71:
				shift = 136;
				break;
			case 72:
				shift = 220;
				break;
			case 73:
				shift = 122;
				break;
			case 74:
				shift = 177;
				break;
			case 75:
				shift = 211;
				break;
			case 76:
				shift = 206;
				break;
			case 77:
				shift = 184;
				break;
			case 78:
				shift = 20;
				break;
			case 79:
				shift = 94;
				break;
			case 80:
				shift = 242;
				break;
			case 81:
				shift = 34;
				break;
			case 82:
				shift = 168;
				break;
			case 83:
				shift = 43;
				break;
			case 84:
				shift = 162;
				break;
			case 85:
				shift = 222;
				break;
			case 86:
				shift = 166;
				break;
			case 87:
				shift = 32;
				break;
			case 88:
				shift = 212;
				break;
			case 89:
				shift = 111;
				break;
			case 90:
				shift = 119;
				break;
			case 91:
				shift = 188;
				break;
			case 92:
				shift = 23;
				break;
			case 93:
				shift = 26;
				break;
			case 94:
				shift = 167;
				break;
			case 95:
				shift = 97;
				break;
			case 96:
				shift = 58;
				break;
			case 97:
				shift = 171;
				break;
			case 98:
				shift = 129;
				break;
			case 99:
				shift = 86;
				break;
			case 100:
				shift = 42;
				break;
			case 101:
				shift = 101;
				break;
			case 102:
				shift = 11;
				break;
			case 103:
				shift = 250;
				break;
			case 104:
				shift = 39;
				break;
			case 105:
				shift = 144;
				break;
			case 106:
				shift = 240;
				break;
			case 107:
				shift = 249;
				break;
			case 108:
				shift = 0;
				break;
			case 109:
				shift = 236;
				break;
			case 110:
				shift = 255;
				break;
			case 111:
				shift = 248;
				break;
			case 112:
				shift = 157;
				break;
			case 113:
				shift = 179;
				break;
			case 114:
				shift = 66;
				break;
			case 115:
				shift = 192;
				break;
			case 116:
				shift = 241;
				break;
			case 117:
				shift = 182;
				break;
			case 118:
				shift = 135;
				break;
			case 119:
				shift = 99;
				break;
			case 120:
				shift = 24;
				break;
			case 121:
				shift = 107;
				break;
			case 122:
				shift = 127;
				break;
			case 123:
				shift = 227;
				break;
			case 124:
				shift = 60;
				break;
			case 125:
				shift = 231;
				break;
			case 126:
				shift = 41;
				break;
			case 127:
				shift = 117;
				break;
			case 128:
				shift = 174;
				break;
			case 129:
				shift = 193;
				break;
			case 130:
				shift = 1;
				break;
			case 131:
				shift = 230;
				break;
			case 132:
				shift = 85;
				break;
			case 133:
				shift = 63;
				break;
			case 134:
				shift = 118;
				break;
			case 135:
				shift = 3;
				break;
			case 136:
				shift = 148;
				break;
			case 137:
				shift = 128;
				break;
			case 138:
				shift = 84;
				break;
			case 139:
				shift = 130;
				break;
			case 140:
				shift = 88;
				break;
			case 141:
				shift = 89;
				break;
			case 142:
				shift = 247;
				break;
			case 143:
				shift = 9;
				break;
			case 144:
				shift = 131;
				break;
			case 145:
				shift = 189;
				break;
			case 146:
				shift = 45;
				break;
			case 147:
				shift = 200;
				break;
			case 148:
				shift = 140;
				break;
			case 149:
				shift = 31;
				break;
			case 150:
				shift = 81;
				break;
			case 151:
				shift = 53;
				break;
			case 152:
				shift = 47;
				break;
			case 153:
				shift = 73;
				break;
			case 154:
				shift = 143;
				break;
			case 155:
				shift = 137;
				break;
			case 156:
				shift = 96;
				break;
			case 157:
				shift = 7;
				break;
			case 158:
				shift = 199;
				break;
			case 159:
				shift = 50;
				break;
			case 160:
				shift = 123;
				break;
			case 161:
				shift = 38;
				break;
			case 162:
				shift = 12;
				break;
			case 163:
				shift = 116;
				break;
			case 164:
				shift = 203;
				break;
			case 165:
				shift = 221;
				break;
			case 166:
				shift = 120;
				break;
			case 167:
				shift = 35;
				break;
			case 168:
				shift = 57;
				break;
			case 169:
				shift = 92;
				break;
			case 170:
				shift = 110;
				break;
			case 171:
				shift = 44;
				break;
			case 172:
				shift = 204;
				break;
			case 173:
				shift = 149;
				break;
			case 174:
				shift = 93;
				break;
			case 175:
				shift = 235;
				break;
			case 176:
				shift = 2;
				break;
			case 177:
				shift = 165;
				break;
			case 178:
				shift = 29;
				break;
			case 179:
				shift = 83;
				break;
			case 180:
				shift = 98;
				break;
			case 181:
				shift = 100;
				break;
			case 182:
				shift = 95;
				break;
			case 183:
				shift = 173;
				break;
			case 184:
				shift = 51;
				break;
			case 185:
				shift = 195;
				break;
			case 186:
				shift = 253;
				break;
			case 187:
				shift = 109;
				break;
			case 188:
				shift = 19;
				break;
			case 189:
				shift = 202;
				break;
			case 190:
				shift = 104;
				break;
			case 191:
				shift = 191;
				break;
			case 192:
				shift = 25;
				break;
			case 193:
				shift = 183;
				break;
			case 194:
				shift = 229;
				break;
			case 195:
				shift = 210;
				break;
			case 196:
				shift = 161;
				break;
			case 197:
				shift = 125;
				break;
			case 198:
				shift = 14;
				break;
			case 199:
				shift = 246;
				break;
			case 200:
				shift = 160;
				break;
			case 201:
				shift = 142;
				break;
			case 202:
				shift = 153;
				break;
			case 203:
				shift = 10;
				break;
			case 204:
				shift = 215;
				break;
			case 205:
				shift = 30;
				break;
			case 206:
				shift = 164;
				break;
			case 207:
				shift = 225;
				break;
			case 208:
				shift = 147;
				break;
			case 209:
				shift = 243;
				break;
			case 210:
				shift = 105;
				break;
			case 211:
				shift = 91;
				break;
			case 212:
				shift = 224;
				break;
			case 213:
				shift = 190;
				break;
			case 214:
				shift = 61;
				break;
			case 215:
				shift = 141;
				break;
			case 216:
				shift = 233;
				break;
			case 217:
				shift = 176;
				break;
			case 218:
				shift = 139;
				break;
			case 219:
				shift = 36;
				break;
			case 220:
				shift = 103;
				break;
			case 221:
				shift = 237;
				break;
			case 222:
				shift = 254;
				break;
			case 223:
				shift = 239;
				break;
			case 224:
				shift = 52;
				break;
			case 225:
				shift = 181;
				break;
			case 226:
				shift = 106;
				break;
			case 227:
				shift = 59;
				break;
			case 228:
				shift = 67;
				break;
			case 229:
				shift = 172;
				break;
			case 230:
				shift = 77;
				break;
			case 231:
				shift = 54;
				break;
			case 232:
				shift = 155;
				break;
			case 233:
				shift = 208;
				break;
			case 234:
				shift = 27;
				break;
			case 235:
				shift = 132;
				break;
			case 236:
				shift = 70;
				break;
			case 237:
				shift = 17;
				break;
			case 238:
				shift = 124;
				break;
			case 239:
				shift = 87;
				break;
			case 240:
				shift = 154;
				break;
			case 241:
				shift = 213;
				break;
			case 242:
				shift = 28;
				break;
			case 243:
				shift = 146;
				break;
			case 244:
				shift = 62;
				break;
			case 245:
				shift = 159;
				break;
			case 246:
				shift = 207;
				break;
			case 247:
				shift = 201;
				break;
			case 248:
				shift = 55;
				break;
			case 249:
				shift = 37;
				break;
			case 250:
				shift = 82;
				break;
			case 251:
				shift = 152;
				break;
			case 252:
				shift = 90;
				break;
			case 253:
				shift = 251;
				break;
			case 254:
				shift = 21;
				break;
			default:
				shift = 245;
				break;
			}

			// Both starting keys come from keyPart ^ seed minus the shift, wrapped into 0..255:
			// the low byte seeds even positions and the next byte odd ones. Example: a mixed value
			// of 0x1234 with shift 0x40 gives 0x34 - 0x40 = -12, so 244, and 0x12 - 0x40 = -46, so
			// 210.
			int mixedKey = keyPart ^ seed;
			int evenKey = (mixedKey & 0xff) - shift;
			if (evenKey < 0) {
				evenKey += 256;
			}
			int oddKey = ((mixedKey & 0xffff) >>> 8) - shift;
			if (oddKey < 0) {
				oddKey += 256;
			}
			// Even and odd positions decode independently. After each char, its key is rotated
			// right by three bits within a byte and XORed with the decoded char, so each output
			// depends on all earlier chars of the same parity. Example: 244 rotated right by 3 is
			// 158.
			for (int j = 0; j < chars.length; j++) {
				if (j % 2 == 0) {
					chars[j] = (char) (chars[j] ^ evenKey);
					evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[j]) & 0xff;
				} else {
					chars[j] = (char) (chars[j] ^ oddKey);
					oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[j]) & 0xff;
				}
			}

			// Interned and stored, so the next lookup of this index skips decoding.
			b[index] = new String(chars).intern();
		}

		return b[index];
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		// The cast to T is erased at run time, so the original throwable is thrown as it is. The
		// declared RuntimeException return only lets callers write throw rethrow$(...), and is
		// never produced.
		throw (T) thrown;
	}

}
