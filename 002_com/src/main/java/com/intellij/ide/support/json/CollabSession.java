package com.intellij.ide.support.json;

import com.intellij.account.data.ValueHolder;
import com.intellij.ide.Prefs;
import com.intellij.ide.support.AppInfoService;
import com.intellij.ide.support.Certificate2;
import com.intellij.ide.support.RemoteEditableEntity;
import com.intellij.ide.support.RequestException;
import com.intellij.ide.access.checks.ConsentSession;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.codeWithMe.model.ReflectionCache;
import com.jetbrains.core.xml.AssetException;
import com.jetbrains.ls.responses.EncodedAsset;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;
import java.util.zip.InflaterInputStream;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CollabSession extends SessionBase implements RemoteEditableEntity {

	private static final Logger LOG;
	private static final long hourTimeout;
	private static final long dayTimeout;
	private final AtomicReference<LicenseItem> currentItem = new AtomicReference<>(null);
	private final long hostId;
	private final BuildInfoSource source;
	private final Config config;
	private final AtomicBoolean firstRun = new AtomicBoolean(true);
	@NotNull
	private final SessionHelper helper;
	private volatile ScheduledFuture<?> scheduled;
	private final AtomicBoolean updating = new AtomicBoolean(false);
	private volatile List<LicenseItem> items;
	private volatile boolean dirty;
	private volatile long lastChecked;
	private static final String[] encodedStrings;
	private static final String[] decodedStrings;

	static {
		try {
			long seed = 53564393149943L;
			String[] decoded = new String[28];
			int count = 0;
			String blob = "";
			int blobLength = "".length();
			char partLength = '7';
			int index = -1;
			int key = 115;
			boolean lastBlob = false;
			// the string table is stored in two blobs of length-prefixed parts
			while (true) {
				index++;
				char[] chars = blob.substring(index, index + partLength).toCharArray();
				int position = 0;
				do {
					int mask = switch (position % 7) {
						case 0 -> 62;
						case 1 -> 3;
						case 2 -> 46;
						case 3 -> 117;
						case 4 -> 103;
						case 5 -> 66;
						default -> 59;
					};
					chars[position] = (char) (chars[position] ^ (key ^ mask));
					position++;
				} while (position < chars.length);
				decoded[count++] = new String(chars).intern();
				if ((index += partLength) < blobLength) {
					partLength = blob.charAt(index);
					continue;
				}
				if (lastBlob) {
					break;
				}
				blob = "";
				blobLength = "".length();
				partLength = '\u0006';
				index = -1;
				key = 7;
				lastBlob = true;
			}
			encodedStrings = decoded;
			decodedStrings = new String[28];
			LOG = Logger.getInstance(decodeString(-1855951200 + -(char) -7347,
					-1855951200 + -(char) -22491, (int) seed));
			hourTimeout = (Long) call(ReflectionCache.getMethod(6089851399190682835L, seed), TimeUnit.HOURS,
					ReflectionCache.packArgs(1L));
			dayTimeout = (Long) call(ReflectionCache.getMethod(6089851399190682835L, seed), TimeUnit.DAYS,
					ReflectionCache.packArgs(2L));
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	public CollabSession(@NotNull AppInfoService ais, BuildInfoSource source1, long seed) {
		super(seed ^ 0x6586d7193213L, ais);
		long hostSeed = seed ^ 0x1693ae45d7deL;
		int hostHigh = (int) (hostSeed >>> 32);
		int hostMid = (int) (hostSeed << 32 >>> 48);
		int hostLow = (int) (hostSeed << 48 >>> 48);
		long idSeed = seed ^ 0x146e9eee771L;
		long configSeed = seed ^ 0x744a69803ab4L;
		long helperSeed = seed ^ 0x6c5a0e9c9e06L;
		if (ais == null) {
			reportNull(0);
		}
		try {
			Object loaded = call(ReflectionCache.getMethod(7491798774455715363L, seed), null,
					ReflectionCache.packArgs());
			ReflectionCache.getField(7260826341219736388L, seed).set(this, loaded);
			ReflectionCache.getField(7276402306011173527L, seed).setBoolean(this, false);
			ReflectionCache.getField(7275736090954517851L, seed).setLong(this, -1L);
			source = source1;
			Object host = call(ReflectionCache.getMethod(7433119328743951837L, seed), ais,
					ReflectionCache.packArgs(hostHigh, hostMid, (short) hostLow));
			hostId = (Integer) call(ReflectionCache.getMethod(7438895281623868462L, seed), null,
					ReflectionCache.packArgs(host, idSeed));
			config = (Config) call(ReflectionCache.getMethod(7275827338403162009L, seed), ais,
					ReflectionCache.packArgs(configSeed));
			helper = new SessionHelper(helperSeed, source1, ais);
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	@NotNull
	private String readDescription(int seedHigh, int seedMid, short seedLow) {
		try {
			long seed = (long) seedHigh << 32 | (long) seedMid << 48 >>> 32 | (long) seedLow << 48 >>> 48;
			long stateSeed = seed ^ 0x55eae673befaL;
			int stateHigh = (int) (stateSeed >>> 32);
			int stateMid = (int) (stateSeed << 32 >>> 48);
			int stateLow = (int) (stateSeed << 48 >>> 48);
			long textSeed = seed ^ 0x6999bf3e0923L;
			Object owner = ReflectionCache.getField(-5243752658449734329L, seed).get(this);
			Object state = call(ReflectionCache.getMethod(-5218623186379195270L, seed), owner,
					ReflectionCache.packArgs(stateHigh, stateMid, (short) stateLow));
			String description = (String) call(ReflectionCache.getMethod(-5218727332376307838L, seed), state,
					ReflectionCache.packArgs(textSeed));
			if (seedLow <= 0 && description == null) {
				call(ReflectionCache.getMethod(-5427550791870610238L, seed), null, ReflectionCache.packArgs(1));
			}
			return description;
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	@Override
	public void verifyValue(int seedHigh, int seedMid, short seedLow, ValueHolder holder) throws SessionException {
		try {
			long seed = (long) seedHigh << 32 | (long) seedMid << 48 >>> 32 | (long) seedLow << 48 >>> 48;
			long verifySeed = seed ^ 0x65a733de177dL;
			Object owner = ReflectionCache.getField(1639193446164398210L, seed).get(this);
			call(ReflectionCache.getMethod(1636633080076786655L, seed), owner,
					ReflectionCache.packArgs(holder, verifySeed));
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	public void requestLicense(int seedHigh, ConnectionRequest request, int seedMid, short seedLow)
			throws RequestException {
		try {
			long seed = (long) seedHigh << 32 | (long) seedMid << 48 >>> 32 | (long) seedLow << 48 >>> 48;
			long processSeed = seed ^ 0x5f4e85764426L;
			long applySeed = seed ^ 0xd8bf68442daL;
			int applyHigh = (int) (applySeed >>> 32);
			int applyMid = (int) (applySeed << 32 >>> 48);
			int applyLow = (int) (applySeed << 48 >>> 48);
			ValueHolder holder = null;
			try {
				holder = (ValueHolder) call(ReflectionCache.getMethod(-778400245188700821L, seed), this,
						ReflectionCache.packArgs(request, processSeed));
			} finally {
				call(ReflectionCache.getMethod(-655236838912747228L, seed), this,
						ReflectionCache.packArgs(holder, applyHigh, applyMid, (short) applyLow));
			}
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	@Nullable
	private ValueHolder processRequest(@NotNull ConnectionRequest request, long seed) throws RequestException {
		try {
			long ownerSeed = seed ^ 0x3046036b1aaeL;
			long holderSeed = seed ^ 0x2d69ce932c29L;
			long querySeed = seed ^ 0x8f73d8dcb3L;
			int queryHigh = (int) (querySeed >>> 32);
			int queryMid = (int) (querySeed << 32 >>> 48);
			int queryLow = (int) (querySeed << 48 >>> 48);
			long kindSeed = seed ^ 0x76601f6d07aL;
			long formatSeed = seed ^ 0x566e9c65e19aL;
			long requestSeed = seed ^ 0x14780f0e6928L;
			long nameSeed = seed ^ 0x2d6aaa210b08L;
			long errorSeed = seed ^ 0x5480b2352651L;
			long delaySeed = seed ^ 0x3f8278fe9aa9L;
			long storeSeed = seed ^ 0x418e5eaa67f6L;
			String[] flags = BuildInfoSource.controlFlags();
			if (request == null) {
				call(ReflectionCache.getMethod(-5682903892791099059L, seed), null, ReflectionCache.packArgs(2));
			}
			Object empty = call(ReflectionCache.getMethod(-5613125497438727231L, seed), null,
					ReflectionCache.packArgs());
			ReflectionCache.getField(-5683058647443550554L, seed).set(this, empty);
			Object owner = ReflectionCache.getField(-5682944614627471378L, seed).get(this);
			Object state = call(ReflectionCache.getMethod(-5614867945378541767L, seed), owner,
					ReflectionCache.packArgs(ownerSeed));
			ValueHolder previous = (ValueHolder) call(ReflectionCache.getMethod(-5616363272299814893L, seed), state,
					ReflectionCache.packArgs(holderSeed));
			Object queryOwner = ReflectionCache.getField(-5682764688238061798L, seed).get(this);
			QueryResult result = (QueryResult) call(ReflectionCache.getMethod(-5682823631175534007L, seed), queryOwner,
					ReflectionCache.packArgs(request, queryHigh, queryMid, (short) queryLow));
			List list = (List) call(ReflectionCache.getMethod(-5682601657454331175L, seed), result,
					ReflectionCache.packArgs());
			int state1 = (Boolean) call(ReflectionCache.getMethod(-5550418557537707732L, seed), list,
					ReflectionCache.packArgs()) ? 1 : 0;
			if (flags != null) {
				if (state1 != 0) {
					int[] switchMap = (int[]) ReflectionCache.getField(-5682662836105068945L, seed).get(null);
					RequestKind kind = (RequestKind) call(ReflectionCache.getMethod(-5560754069592471625L, seed), request,
							ReflectionCache.packArgs(kindSeed));
					int index = switchMap[kind.ordinal()];
					String format;
					if (seed <= 0L) {
						format = decodeString(index, -336980970 - -(char) -24997, (int) seed);
					} else {
						switch (index) {
							case 1:
								format = decodeString(336980970 - 32288, 336980970 - 30726, (int) seed);
								break;
							case 2:
								format = decodeString(336980970 - 32287, 336980970 - (char) -9495, (int) seed);
								break;
							case 3:
								format = decodeString(336980970 - 32290, -336980970 - -(char) -24997, (int) seed);
								break;
							default:
								throw new IncompatibleClassChangeError();
						}
					}
					String title = (String) call(ReflectionCache.getMethod(-5607943389937120944L, seed), null,
							ReflectionCache.packArgs(decodeString(336980970 - 32289, -336980970 - -32718, (int) seed),
									formatSeed, new Object[0]));
					Object requestData = call(ReflectionCache.getMethod(-5560560573547188575L, seed), request,
							ReflectionCache.packArgs(requestSeed));
					String name = (String) call(ReflectionCache.getMethod(-5556738970657588201L, seed), requestData,
							ReflectionCache.packArgs(nameSeed));
					String message = (String) call(ReflectionCache.getMethod(-5607943389937120944L, seed), null,
							ReflectionCache.packArgs(format, formatSeed, new Object[]{name}));
					throw new RequestException(title, message, errorSeed);
				}
				Object copy = call(ReflectionCache.getMethod(-5683034901916091673L, seed), null,
						ReflectionCache.packArgs(list));
				ReflectionCache.getField(-5683058647443550554L, seed).set(this, copy);
				long checked = (Long) call(ReflectionCache.getMethod(-5682451816145258460L, seed), result,
						ReflectionCache.packArgs());
				call(ReflectionCache.getMethod(-5682488362215780781L, seed), this,
						ReflectionCache.packArgs(checked, delaySeed));
				long first = (Long) call(ReflectionCache.getMethod(-5684569493698192042L, seed), result,
						ReflectionCache.packArgs());
				long second = (Long) call(ReflectionCache.getMethod(-5684648998933767304L, seed), result,
						ReflectionCache.packArgs());
				call(ReflectionCache.getMethod(-5684440448527575504L, seed), this,
						ReflectionCache.packArgs(first, second, storeSeed));
				Object[] sizeArgs = flags;
				if (seed >= 0L) {
					if (sizeArgs == null) {
						return (ValueHolder) (Object) list;
					}
					sizeArgs = ReflectionCache.packArgs();
				}
				state1 = (Integer) call(ReflectionCache.getMethod(-5580798998219867938L, seed), list, sizeArgs);
			}
			if (state1 != 1) {
				return null;
			}
			return (ValueHolder) call(ReflectionCache.getMethod(-5580721862681140667L, seed), list,
					ReflectionCache.packArgs(0));
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	static LicenseItem createItem(long seed, String entitles, String uid, Certificate2 eligibility,
								  Date completion, Date offer, EncodedAsset data)
			throws RequestException, AssetException {
		try {
			long typeSeed = seed ^ 0x11efd5c3c075L;
			long itemSeed = seed ^ 0x67b06584f56L;
			Object type = call(ReflectionCache.getMethod(9134746255575703252L, seed), eligibility,
					ReflectionCache.packArgs(typeSeed));
			return (LicenseItem) call(ReflectionCache.getMethod(9081084412652465368L, seed), null,
					ReflectionCache.packArgs(entitles, uid, itemSeed, type, completion, offer, data));
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	@Override
	public void refresh(int seedHigh, int seedMid, short seedLow) {
		try {
			long seed = (long) seedHigh << 32 | (long) seedMid << 48 >>> 32 | (long) seedLow << 48 >>> 48;
			long holderSeed = seed ^ 0x5091c4649011L;
			int holderHigh = (int) (holderSeed >>> 32);
			int holderMid = (int) (holderSeed << 32 >>> 48);
			int holderLow = (int) (holderSeed << 48 >>> 48);
			long checkSeed = seed ^ 0x2d242ac58a5eL;
			long sessionSeed = seed ^ 0x6fb6b9f1276dL;
			int sessionHigh = (int) (sessionSeed >>> 32);
			int sessionMid = (int) (sessionSeed << 32 >>> 48);
			int sessionLow = (int) (sessionSeed << 48 >>> 48);
			long validSeed = seed ^ 0x37acf1969bc3L;
			int validHigh = (int) (validSeed >>> 32);
			int validMid = (int) (validSeed << 32 >>> 48);
			int validLow = (int) (validSeed << 48 >>> 48);
			long originSeed = seed ^ 0x16215d030cL;
			int originHigh = (int) (originSeed >>> 32);
			int originMid = (int) (originSeed << 32 >>> 48);
			int originLow = (int) (originSeed << 48 >>> 48);
			long targetSeed = seed ^ 0x6a775f9bba45L;
			int targetHigh = (int) (targetSeed >>> 32);
			int targetMid = (int) (targetSeed << 32 >>> 48);
			int targetLow = (int) (targetSeed << 48 >>> 48);
			long extraSeed = seed ^ 0x4de9e2c67ad2L;
			long buildSeed = seed ^ 0x257e9067f39L;
			long consentSeed = seed ^ 0x3492db41a8fL;
			long activeSeed = seed ^ 0x4ecb5daacb05L;
			long branchSeed = seed ^ 0xf4713c193dL;
			long channelSeed = seed ^ 0xb0825b2e403L;
			long valueSeed = seed ^ 0x38549c828363L;
			long pathSeed = seed ^ 0x4add16a6b371L;
			long querySeed = seed ^ 0x2bc25346d288L;
			int queryHigh = (int) (querySeed >>> 32);
			int queryMid = (int) (querySeed << 32 >>> 48);
			int queryLow = (int) (querySeed << 48 >>> 48);
			long applySeed = seed ^ 0x1bec25a71fdbL;
			int applyHigh = (int) (applySeed >>> 32);
			int applyMid = (int) (applySeed << 32 >>> 48);
			int applyLow = (int) (applySeed << 48 >>> 48);
			long finishSeed = seed ^ 0x3572cf75be85L;
			int finishHigh = (int) (finishSeed >>> 32);
			int finishMid = (int) (finishSeed << 32 >>> 48);
			int finishLow = (int) (finishSeed << 48 >>> 48);
			String[] flags = BuildInfoSource.controlFlags();
			Object holderOwner = ReflectionCache.getField(676822167960166233L, seed).get(this);
			ValueHolder holder = (ValueHolder) call(ReflectionCache.getMethod(677190288561627571L, seed), holderOwner,
					ReflectionCache.packArgs(holderHigh, holderMid, (short) holderLow));

			boolean matches;
			if (seedMid >= 0 && flags != null && holder == null) {
				Object checkOwner = ReflectionCache.getField(674264838015203223L, seed).get(this);
				matches = (Boolean) call(ReflectionCache.getMethod(754727725949256560L, seed), checkOwner,
						ReflectionCache.packArgs(checkSeed));
			} else {
				matches = holder instanceof LicenseItem;
				if (seedMid >= 0 && flags != null) {
					if (!matches) {
						return;
					}
					Object checkOwner = ReflectionCache.getField(674264838015203223L, seed).get(this);
					matches = (Boolean) call(ReflectionCache.getMethod(754727725949256560L, seed), checkOwner,
							ReflectionCache.packArgs(checkSeed));
				}
			}
			if (flags != null) {
				if (matches) {
					Object sessionOwner = ReflectionCache.getField(674264838015203223L, seed).get(this);
					Object sessionState = call(ReflectionCache.getMethod(754430144840741962L, seed), sessionOwner,
							ReflectionCache.packArgs(sessionHigh, sessionMid, (short) sessionLow));
					matches = (Boolean) call(ReflectionCache.getMethod(754534182939265905L, seed), sessionState,
							ReflectionCache.packArgs(validHigh, validMid, (short) validLow));
					if (!matches) {
						return;
					}
				}
			} else if (!matches) {
				return;
			}

			LicenseItem item = (LicenseItem) holder;
			if (flags != null && item == null) {
				Object sourceOwner = ReflectionCache.getField(778039998308505777L, seed).get(this);
				Object origin = call(ReflectionCache.getMethod(749264536291148172L, seed), sourceOwner,
						ReflectionCache.packArgs(originHigh, originMid, (short) originLow));
				Object sourceOwner1 = ReflectionCache.getField(778039998308505777L, seed).get(this);
				Object target = call(ReflectionCache.getMethod(773706821956395078L, seed), sourceOwner1,
						ReflectionCache.packArgs(targetHigh, targetMid, (short) targetLow));
				Object sourceOwner2 = ReflectionCache.getField(778039998308505777L, seed).get(this);
				Object extra = call(ReflectionCache.getMethod(676733176388847019L, seed), sourceOwner2,
						ReflectionCache.packArgs(extraSeed));
				item = (LicenseItem) call(ReflectionCache.getMethod(676932848540872028L, seed), null,
						ReflectionCache.packArgs(origin, buildSeed, target, extra));
			}

			Object[] finishArgs;
			if (seedMid < 0) {
				finishArgs = flags;
			} else {
				if (flags != null) {
					Object runFlag = ReflectionCache.getField(677547564865435092L, seed).get(this);
					boolean select = (Boolean) call(ReflectionCache.getMethod(747517159528141193L, seed), runFlag,
							ReflectionCache.packArgs(false));
					if (select) {
						Object sessionOwner = ReflectionCache.getField(674264838015203223L, seed).get(this);
						Object sessionState = call(ReflectionCache.getMethod(754430144840741962L, seed), sessionOwner,
								ReflectionCache.packArgs(sessionHigh, sessionMid, (short) sessionLow));
						ConsentSession session = (ConsentSession) call(
								ReflectionCache.getMethod(762487813026957823L, seed), sessionState,
								ReflectionCache.packArgs(consentSeed));
						String identifier = (String) call(ReflectionCache.getMethod(763128708402866670L, seed), session,
								ReflectionCache.packArgs());
						selection:
						{
							if (seedHigh > 0 && flags != null && item != null) {
								boolean active = (Boolean) call(ReflectionCache.getMethod(677641635067254911L, seed), item,
										ReflectionCache.packArgs(activeSeed, false));
								if (!active) {
									Object itemBranch = call(ReflectionCache.getMethod(772164655952243665L, seed), item,
											ReflectionCache.packArgs(branchSeed));
									boolean sameBranch = (Boolean) call(ReflectionCache.getMethod(763616597782304230L, seed),
											null, ReflectionCache.packArgs(itemBranch, identifier));
									if (sameBranch) {
										break selection;
									}
								}
							}
							// failures while picking a replacement item are only logged
							try {
								String branch;
								if (flags != null && !(item instanceof ReleaseChannel)) {
									branch = null;
								} else {
									ReleaseChannel channel = (ReleaseChannel) item;
									Object entitles = call(ReflectionCache.getMethod(753850519373473344L, seed), channel,
											ReflectionCache.packArgs(channelSeed));
									branch = (String) call(ReflectionCache.getMethod(753899136369099879L, seed), entitles,
											ReflectionCache.packArgs(valueSeed, new ValueMapper()));
								}
								String trimmed = branch;
								if (flags != null) {
									trimmed = trimmed != null ? branch.trim() : null;
								}
								final String wanted = trimmed;
								Predicate predicate;
								if ((seedLow > 0 && flags != null && wanted == null)
										|| (flags != null && wanted.isEmpty())) {
									predicate = (Predicate<LicenseItem>) candidate -> true;
								} else {
									predicate = (Predicate<LicenseItem>) candidate -> {
										try {
											long lambdaSeed = 121095636446408L;
											long entitlesSeed = lambdaSeed ^ 0x42aeb4bb03ceL;
											long branchValueSeed = lambdaSeed ^ 0x71f20d8b64aeL;
											String[] markers = BuildInfoSource.controlFlags();
											boolean isChannel = candidate instanceof ReleaseChannel;
											if (markers == null) {
												return isChannel;
											}
											if (!isChannel) {
												return true;
											}
											ReleaseChannel channel = (ReleaseChannel) candidate;
											Object entitles = call(ReflectionCache.getMethod(-1316319192265916019L, lambdaSeed),
													channel, ReflectionCache.packArgs(entitlesSeed));
											Object value = call(ReflectionCache.getMethod(-1316411308496067670L, lambdaSeed),
													entitles, ReflectionCache.packArgs(branchValueSeed, new ValueMapper()));
											return wanted.equalsIgnoreCase(String.valueOf(value).trim());
										} catch (Throwable t) {
											throw sneakyThrow(t);
										}
									};
								}
								final Predicate predicate1 = predicate;

								Object listOwner = identifier;
								List list;
								if (seedLow > 0 && listOwner == null) {
									list = (List) call(ReflectionCache.getMethod(748525174742952888L, seed), null,
											ReflectionCache.packArgs());
								} else {
									if (seedLow > 0) {
										listOwner = ReflectionCache.getField(674313062469627747L, seed).get(this);
									}
									Object paths = call(ReflectionCache.getMethod(764231978238461038L, seed), session,
											ReflectionCache.packArgs(pathSeed));
									Object defaults = ReflectionCache.getField(676770649198633104L, seed).get(null);
									Object emptyList = call(ReflectionCache.getMethod(748525174742952888L, seed), null,
											ReflectionCache.packArgs());
									Object query = call(ReflectionCache.getMethod(766394149029434823L, seed), listOwner,
											ReflectionCache.packArgs(queryHigh, paths, queryMid, identifier, defaults,
													(short) queryLow, emptyList));
									list = (List) call(ReflectionCache.getMethod(673904222116561568L, seed), query,
											ReflectionCache.packArgs());
								}

								Predicate predicate2;
								LicenseItem current = item;
								Object[] activeArgs = flags;
								if (seedMid > 0 && activeArgs != null && current == null) {
									predicate2 = predicate1;
								} else {
									if (seedMid > 0) {
										activeArgs = ReflectionCache.packArgs(activeSeed, true);
									}
									boolean active = (Boolean) call(ReflectionCache.getMethod(677641635067254911L, seed),
											current, activeArgs);
									if (active) {
										predicate2 = predicate1;
									} else {
										predicate2 = (Predicate<LicenseItem>) candidate -> {
											try {
												long lambdaSeed = 95463827871852L;
												long stateSeed = lambdaSeed ^ 0x3f9ded4b586cL;
												String[] markers = BuildInfoSource.controlFlags();
												boolean value = (Boolean) call(
														ReflectionCache.getMethod(-7345927152928077034L, lambdaSeed), candidate,
														ReflectionCache.packArgs(stateSeed, false));
												if (markers == null) {
													return value;
												}
												if (value) {
													return false;
												}
												return (Boolean) call(ReflectionCache.getMethod(-7352709376732533649L, lambdaSeed),
														predicate1, ReflectionCache.packArgs(candidate));
											} catch (Throwable t) {
												throw sneakyThrow(t);
											}
										};
									}
								}

								final Predicate predicate3 = predicate2;
								call(ReflectionCache.getMethod(668873029103570270L, seed), null,
										ReflectionCache.packArgs(predicate3));
								List filtered = ContainerUtil.filter(list, given -> predicate3.test(given));
								Object first = filtered;
								Object[] sizeArgs = flags;
								LicenseItem found;
								if (seedMid >= 0 && sizeArgs == null) {
									found = (LicenseItem) first;
								} else {
									if (seedMid >= 0) {
										sizeArgs = ReflectionCache.packArgs();
									}
									int size = (Integer) call(ReflectionCache.getMethod(789365058277212327L, seed), first,
											sizeArgs);
									if (size != 1) {
										found = null;
									} else {
										found = (LicenseItem) call(ReflectionCache.getMethod(789305033885080124L, seed),
												filtered, ReflectionCache.packArgs(0));
									}
								}
								if (found != null) {
									item = found;
									call(ReflectionCache.getMethod(677702592846821879L, seed), this,
											ReflectionCache.packArgs(applyHigh, applyMid, (short) applyLow, found));
								}
							} catch (Throwable e) {
								((Logger) ReflectionCache.getField(677761520271318821L, seed).get(null))
										.info(e.getMessage());
							}
						}
					}
				}
				finishArgs = ReflectionCache.packArgs(item, finishHigh, finishMid, (short) finishLow);
			}
			call(ReflectionCache.getMethod(772113796476626299L, seed), this, finishArgs);
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	@Override
	public void reset(int seedHigh, int seedLow) {
		try {
			long seed = (long) seedHigh << 32 | (long) seedLow << 32 >>> 32;
			long certificateSeed = seed ^ 0x298160ff574aL;
			int certificateHigh = (int) (certificateSeed >>> 32);
			int certificateMid = (int) (certificateSeed << 32 >>> 48);
			int certificateLow = (int) (certificateSeed << 48 >>> 48);
			long clearSeed = seed ^ 0x556a38e03d80L;
			long currentSeed = seed ^ 0x1ce58ed7eac3L;
			int currentHigh = (int) (currentSeed >>> 32);
			int currentMid = (int) (currentSeed << 32 >>> 48);
			int currentLow = (int) (currentSeed << 48 >>> 48);
			Object flag = ReflectionCache.getField(6710654252246524306L, seed).get(this);
			call(ReflectionCache.getMethod(6789753801967156513L, seed), flag, ReflectionCache.packArgs(false));
			Object owner = ReflectionCache.getField(6812273702287903991L, seed).get(this);
			Object certificate = call(ReflectionCache.getMethod(6783482853549987274L, seed), owner,
					ReflectionCache.packArgs(certificateHigh, certificateMid, (short) certificateLow));
			call(ReflectionCache.getMethod(6711547133951375608L, seed), this,
					ReflectionCache.packArgs(clearSeed, certificate));
			call(ReflectionCache.getMethod(6841303182682403133L, seed), this,
					ReflectionCache.packArgs(null, currentHigh, currentMid, (short) currentLow));
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

	@Nullable
	public static LicenseItem loadItem(Certificate2 certificate, long seed, Date completion, Date offer) {
		try {
			long keySeed = seed ^ 0xbb12764029bL;
			long nameSeed = seed ^ 0x3e329116cbecL;
			long itemSeed = seed ^ 0x2fdd44d50b99L;
			String[] flags = BuildInfoSource.controlFlags();
			try {
				String key = (String) call(ReflectionCache.getMethod(8528105530314701112L, seed), null,
						ReflectionCache.packArgs(keySeed, certificate));
				byte[] data = Prefs.getByteArray(key, null);
				if (data == null) {
					return null;
				}
				Properties properties = new Properties();
				call(ReflectionCache.getMethod(8528152788052014768L, seed), properties,
						ReflectionCache.packArgs(new InflaterInputStream(new ByteArrayInputStream(data))));
				String uid = (String) call(ReflectionCache.getMethod(8528047796336333281L, seed), properties,
						ReflectionCache.packArgs(decodeString(1100201580 + (char) -5086,
								-1100201580 + -(char) -4979, (int) seed), null));
				String encoded;
				if (flags == null) {
					encoded = uid;
				} else {
					if (uid == null) {
						Logger logger = (Logger) ReflectionCache.getField(8529508546439880732L, seed).get(null);
						String name = (String) call(ReflectionCache.getMethod(8456648008753108301L, seed), certificate,
								ReflectionCache.packArgs(nameSeed));
						logger.info(decodeString(1100201580 + (char) -5085, 1100201580 + (char) -15212, (int) seed) + name
								+ decodeString(1100201580 + (char) -5088, 1100201580 + (char) -9324, (int) seed));
						return null;
					}
					encoded = (String) call(ReflectionCache.getMethod(8528047796336333281L, seed), properties,
							ReflectionCache.packArgs(decodeString(1100201580 + (char) -5087,
									-1100332650 - -(char) -8271, (int) seed), null));
				}
				String entitles;
				if (flags == null) {
					entitles = encoded;
				} else {
					if (encoded == null) {
						Logger logger = (Logger) ReflectionCache.getField(8529508546439880732L, seed).get(null);
						String name = (String) call(ReflectionCache.getMethod(8456648008753108301L, seed), certificate,
								ReflectionCache.packArgs(nameSeed));
						logger.info(decodeString(1100201580 + (char) -5098, -1100332650 - -(char) -5703, (int) seed) + name
								+ decodeString(1100201580 + (char) -5097, 1100332650 - (char) -5429, (int) seed));
						return null;
					}
					entitles = (String) call(ReflectionCache.getMethod(8528047796336333281L, seed), properties,
							ReflectionCache.packArgs(decodeString(1100201580 + (char) -5100,
									-1100201580 + -(char) -13142, (int) seed), null));
				}
				EncodedAsset asset = new EncodedAsset(encoded);
				return (LicenseItem) call(ReflectionCache.getMethod(8528201482029588613L, seed), null,
						ReflectionCache.packArgs(itemSeed, entitles, uid, certificate, completion, offer, asset));
			} catch (Throwable e) {
				Logger logger = (Logger) ReflectionCache.getField(8529508546439880732L, seed).get(null);
				String name = (String) call(ReflectionCache.getMethod(8456648008753108301L, seed), certificate,
						ReflectionCache.packArgs(nameSeed));
				String message = e.getMessage();
				logger.info(decodeString(1100201580 + (char) -5099, 1100201580 + (char) -9962, (int) seed) + name
						+ decodeString(1100201580 + (char) -5094, -1100332650 - -(char) -4992, (int) seed) + message);
				return null;
			}
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	private synchronized long readStoredLong(long seed) {
		try {
			long certificateSeed = seed ^ 0x762c0a261b76L;
			int certificateHigh = (int) (certificateSeed >>> 32);
			int certificateMid = (int) (certificateSeed << 32 >>> 48);
			int certificateLow = (int) (certificateSeed << 48 >>> 48);
			long keySeed = seed ^ 0x381eaa7566f6L;
			Object owner = ReflectionCache.getField(1348354730174333131L, seed).get(this);
			Object certificate = call(ReflectionCache.getMethod(1305931855217138166L, seed), owner,
					ReflectionCache.packArgs(certificateHigh, certificateMid, (short) certificateLow));
			String key = (String) call(ReflectionCache.getMethod(1231756987257169828L, seed), null,
					ReflectionCache.packArgs(certificate, keySeed));
			return Prefs.getLong(key, 0L);
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	private synchronized long readStoredLongOrDefault(long seed) {
		try {
			long certificateSeed = seed ^ 0x12ee6f95945eL;
			int certificateHigh = (int) (certificateSeed >>> 32);
			int certificateMid = (int) (certificateSeed << 32 >>> 48);
			int certificateLow = (int) (certificateSeed << 48 >>> 48);
			long keySeed = seed ^ 0x46c36b8072faL;
			Object owner = ReflectionCache.getField(-7089169691143188509L, seed).get(this);
			Object certificate = call(ReflectionCache.getMethod(-7117940482123622690L, seed), owner,
					ReflectionCache.packArgs(certificateHigh, certificateMid, (short) certificateLow));
			String key = (String) call(ReflectionCache.getMethod(-7047922646827350932L, seed), null,
					ReflectionCache.packArgs(certificate, keySeed));
			return Prefs.getLong(key, ReflectionCache.getField(-7047070229555321833L, seed).getLong(null));
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	private synchronized long readStoredLongOrMinusOne(int seedHigh, int seedMid, short seedLow) {
		try {
			long seed = (long) seedHigh << 32 | (long) seedMid << 48 >>> 32 | (long) seedLow << 48 >>> 48;
			long certificateSeed = seed ^ 0x1b7ef3b6f548L;
			int certificateHigh = (int) (certificateSeed >>> 32);
			int certificateMid = (int) (certificateSeed << 32 >>> 48);
			int certificateLow = (int) (certificateSeed << 48 >>> 48);
			long keySeed = seed ^ 0x47cd31d399abL;
			Object owner = ReflectionCache.getField(-249883631272415499L, seed).get(this);
			Object certificate = call(ReflectionCache.getMethod(-278669810852333624L, seed), owner,
					ReflectionCache.packArgs(certificateHigh, certificateMid, (short) certificateLow));
			String key = (String) call(ReflectionCache.getMethod(-61100153819159352L, seed), null,
					ReflectionCache.packArgs(certificate, keySeed));
			return Prefs.getLong(key, -1L);
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	private synchronized void storeTimestamps(long first, long second, long seed) {
		try {
			long certificateSeed = seed ^ 0x262fc370dc83L;
			int certificateHigh = (int) (certificateSeed >>> 32);
			int certificateMid = (int) (certificateSeed << 32 >>> 48);
			int certificateLow = (int) (certificateSeed << 48 >>> 48);
			long firstKeySeed = seed ^ 0x7202c7653a27L;
			long secondKeySeed = seed ^ 0x7a9c0115b060L;
			String[] flags = BuildInfoSource.controlFlags();
			Object owner = ReflectionCache.getField(-3079616103235418306L, seed).get(this);
			Object certificate = call(ReflectionCache.getMethod(-3032389187635290621L, seed), owner,
					ReflectionCache.packArgs(certificateHigh, certificateMid, (short) certificateLow));
			String key = (String) call(ReflectionCache.getMethod(-2959556066497950543L, seed), null,
					ReflectionCache.packArgs(certificate, firstKeySeed));
			if (flags != null) {
				Prefs.putLong(key, first);
				if (second > 0L) {
					Object owner1 = ReflectionCache.getField(-3079616103235418306L, seed).get(this);
					Object certificate1 = call(ReflectionCache.getMethod(-3032389187635290621L, seed), owner1,
							ReflectionCache.packArgs(certificateHigh, certificateMid, (short) certificateLow));
					String secondKey = (String) call(ReflectionCache.getMethod(-2959479672726549245L, seed), null,
							ReflectionCache.packArgs(certificate1, secondKeySeed));
					Prefs.putLong(secondKey, second);
					if (flags != null) {
						return;
					}
				}
				// a non-positive second value removes its entry
				Object owner2 = ReflectionCache.getField(-3079616103235418306L, seed).get(this);
				Object certificate2 = call(ReflectionCache.getMethod(-3032389187635290621L, seed), owner2,
						ReflectionCache.packArgs(certificateHigh, certificateMid, (short) certificateLow));
				key = (String) call(ReflectionCache.getMethod(-2959479672726549245L, seed), null,
						ReflectionCache.packArgs(certificate2, secondKeySeed));
			}
			Prefs.remove(key);
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	private synchronized void saveLong(long value, long seed) {
		try {
			long certificateSeed = seed ^ 0x5823e52421dcL;
			int certificateHigh = (int) (certificateSeed >>> 32);
			int certificateMid = (int) (certificateSeed << 32 >>> 48);
			int certificateLow = (int) (certificateSeed << 48 >>> 48);
			long keySeed = seed ^ 0x161145775c5cL;
			Object owner = ReflectionCache.getField(2890325198605679201L, seed).get(this);
			Object certificate = call(ReflectionCache.getMethod(2933448736805200732L, seed), owner,
					ReflectionCache.packArgs(certificateHigh, certificateMid, (short) certificateLow));
			String key = (String) call(ReflectionCache.getMethod(3148643392730406158L, seed), null,
					ReflectionCache.packArgs(certificate, keySeed));
			Prefs.putLong(key, value);
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	private void clearKeys(long seed, Certificate2 certificate) {
		try {
			long suffixSeed = seed ^ 0x32d9f84c174aL;
			long prefixSeed = seed ^ 0x751bb7201464L;
			long tailSeed = seed ^ 0x28c65c0a8c6eL;
			long cacheSeed = seed ^ 0x43d711af5b83L;
			String key = (String) call(ReflectionCache.getMethod(6963724680002328088L, seed), null,
					ReflectionCache.packArgs(certificate, suffixSeed));
			Prefs.remove(key);
			String key1 = (String) call(ReflectionCache.getMethod(6964417019537502151L, seed), null,
					ReflectionCache.packArgs(prefixSeed, certificate));
			Prefs.remove(key1);
			String key2 = (String) call(ReflectionCache.getMethod(6963921497008519928L, seed), null,
					ReflectionCache.packArgs(certificate, tailSeed));
			Prefs.remove(key2);
			Object owner = ReflectionCache.getField(6963394951050851999L, seed).get(this);
			call(ReflectionCache.getMethod(6965765945083875407L, seed), owner, ReflectionCache.packArgs(cacheSeed));
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	private static String prefixedKey(long seed, Certificate2 certificate) {
		try {
			String type = (String) call(ReflectionCache.getMethod(8630875174542661590L, seed), certificate,
					ReflectionCache.packArgs(seed ^ 0x3583b672c977L));
			return decodeString(1727109390 - (char) -3854, 1727109390 - (char) -21960, (int) seed) + type;
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	private static String suffixedKey(Certificate2 certificate, long seed) {
		try {
			String prefix = (String) call(ReflectionCache.getMethod(8641465097131899021L, seed), null,
					ReflectionCache.packArgs(seed ^ 0x47c24f6c032eL, certificate));
			return prefix + decodeString(698078820 + (char) -11059, 698078820 + (char) -10979, (int) seed);
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	private static String tailedKey(Certificate2 certificate, long seed) {
		try {
			String prefix = (String) call(ReflectionCache.getMethod(-1384649459815865431L, seed), null,
					ReflectionCache.packArgs(seed ^ 0x5dddeb2a980aL, certificate));
			return prefix + decodeString(-1915063770 - 16914, -1915063770 - 16289, (int) seed);
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	private static String markerKey(Certificate2 certificate, long seed) {
		try {
			String prefix = (String) call(ReflectionCache.getMethod(7390323673922382318L, seed), null,
					ReflectionCache.packArgs(seed ^ 0x55432d5a124dL, certificate));
			return prefix + decodeString(1269544020 - (char) -1528, -1269412950 + -(char) -2852, (int) seed);
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	public LicenseItem getItem(long seed) {
		try {
			Object reference = ReflectionCache.getField(-6567889230845331606L, seed).get(this);
			Object item = call(ReflectionCache.getMethod(-6343662211900420916L, seed), reference,
					ReflectionCache.packArgs());
			return (LicenseItem) item;
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	@Override
	public void setCurrent(ValueHolder holder, int seedHigh, int seedMid, short seedLow) {
		try {
			long seed = (long) seedHigh << 32 | (long) seedMid << 48 >>> 32 | (long) seedLow << 48 >>> 48;
			long cancelSeed = seed ^ 0x2456ccdc8306L;
			String[] flags = BuildInfoSource.controlFlags();
			if (flags != null) {
				Object reference = ReflectionCache.getField(-5196243257909140397L, seed).get(this);
				call(ReflectionCache.getMethod(-5196190255409893311L, seed), reference,
						ReflectionCache.packArgs((LicenseItem) holder));
				if (holder != null) {
					return;
				}
			}
			call(ReflectionCache.getMethod(-5196118349808860714L, seed), this, ReflectionCache.packArgs(cancelSeed));
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	public List getItems(int seedHigh, int seedMid, short seedLow) {
		try {
			return (List) ReflectionCache.getField(-4871292366675229726L,
					(long) seedHigh << 32 | (long) seedMid << 48 >>> 32 | (long) seedLow << 48 >>> 48).get(this);
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	@Override
	public void stop(int seedHigh, int seedMid, short seedLow) {
		try {
			long seed = (long) seedHigh << 32 | (long) seedMid << 48 >>> 32 | (long) seedLow << 48 >>> 48;
			call(ReflectionCache.getMethod(-7399460959007395974L, seed), this,
					ReflectionCache.packArgs(seed ^ 0x5cc4e8e3adaaL));
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	private void cancelPending(long seed) {
		try {
			String[] flags = BuildInfoSource.controlFlags();
			ScheduledFuture future = (ScheduledFuture) ReflectionCache.getField(3810973842840775581L, seed)
					.get(this);
			Object[] cancelArgs;
			if (seed < 0L) {
				cancelArgs = flags;
			} else {
				if (flags != null) {
					if (future == null) {
						return;
					}
					ReflectionCache.getField(3810973842840775581L, seed).set(this, null);
				}
				cancelArgs = ReflectionCache.packArgs(true);
			}
			call(ReflectionCache.getMethod(4035071860772672145L, seed), future, cancelArgs);
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	@Override
	public void reschedule(int seedHigh, int seedMid, boolean enabled, short seedLow) {
		try {
			long seed = (long) seedHigh << 32 | (long) seedMid << 48 >>> 32 | (long) seedLow << 48 >>> 48;
			long readSeed = seed ^ 0x6228b13dd337L;
			long storeSeed = seed ^ 0x4e6abdc05d01L;
			long delaySeed = seed ^ 0x514c47238d6eL;
			String[] flags = BuildInfoSource.controlFlags();
			if (flags != null && enabled) {
				long value = (Long) call(ReflectionCache.getMethod(5550876523829916470L, seed), this,
						ReflectionCache.packArgs(readSeed));
				call(ReflectionCache.getMethod(5549955310497920368L, seed), this,
						ReflectionCache.packArgs(1L, value, storeSeed));
				return;
			}
			long value = (Long) call(ReflectionCache.getMethod(5550876523829916470L, seed), this,
					ReflectionCache.packArgs(readSeed));
			call(ReflectionCache.getMethod(5549692099552202680L, seed), this, ReflectionCache.packArgs(value, delaySeed));
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	private void computeDelay(long requested, long seed) {
		try {
			long scheduleSeed = seed ^ 0x1f26fae3d06fL;
			String[] flags = BuildInfoSource.controlFlags();
			boolean pending = ReflectionCache.getField(-4581669212784052729L, seed).getBoolean(this);
			if (flags == null || pending) {
				long delay;
				if (flags == null) {
					delay = !pending ? ReflectionCache.getField(-4581579661837747634L, seed).getLong(null) : requested;
				} else {
					delay = requested <= 0L ? ReflectionCache.getField(-4581579661837747634L, seed).getLong(null) : requested;
				}
				if (seed <= 0L) {
					return;
				}
				if (flags != null) {
					call(ReflectionCache.getMethod(-4581506900450412514L, seed), this,
							ReflectionCache.packArgs(delay, requested, scheduleSeed));
					return;
				}
			}
			long delay = (Long) call(ReflectionCache.getMethod(-4361092773437863126L, seed), TimeUnit.MINUTES,
					ReflectionCache.packArgs(5L));
			try {
				String property = (String) call(ReflectionCache.getMethod(-4581749542612428326L, seed), null,
						ReflectionCache.packArgs(decodeString(272887740 + 11501, 272887740 + 31755, (int) seed)));
				delay = Math.min(Long.parseLong(property), delay);
			} catch (Throwable ignored) {
			}
			call(ReflectionCache.getMethod(-4581506900450412514L, seed), this,
					ReflectionCache.packArgs(delay, requested, scheduleSeed));
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	private void schedule(long initialDelay, long delay, long seed) {
		try {
			long cancelSeed = seed ^ 0x2f9e419c24e7L;
			String[] flags = BuildInfoSource.controlFlags();
			call(ReflectionCache.getMethod(1153667164910233143L, seed), this, ReflectionCache.packArgs(cancelSeed));
			ScheduledExecutorService executor = AppExecutorUtil.getAppScheduledExecutorService();
			Runnable runnable = () -> {
				long taskSeed = 44042919613147L;
				long itemSeed = taskSeed ^ 0x2d3b501bb462L;
				long delaySeed = taskSeed ^ 0x2e16652fd0d5L;
				String[] markers = BuildInfoSource.controlFlags();
				try {
					LicenseItem current = (LicenseItem) call(ReflectionCache.getMethod(1400880620464859660L, taskSeed),
							this, ReflectionCache.packArgs(itemSeed));
					if (current != null) {
						Application application = ApplicationManager.getApplication();
						if (markers == null || application != null) {
							call(ReflectionCache.getMethod(1204947072335786313L, taskSeed), application,
									ReflectionCache.packArgs((Runnable) () -> {
										try {
											long workerBase = 103170834961452L;
											long workerSeed = workerBase ^ 0x591649352171L;
											long runSeed = workerBase ^ 0x11908bd73e34L;
											int runHigh = (int) (runSeed >>> 32);
											int runMid = (int) (runSeed << 32 >>> 48);
											int runLow = (int) (runSeed << 48 >>> 48);
											SyncWorker worker = new SyncWorker(workerSeed, this, current, delay);
											call(ReflectionCache.getMethod(1604803691917074705L, workerBase), worker,
													ReflectionCache.packArgs(runHigh, runMid, (short) runLow));
										} catch (Throwable t) {
											throw sneakyThrow(t);
										}
									}));
							if (markers != null) {
								return;
							}
						}
						call(ReflectionCache.getMethod(1206692939243557379L, taskSeed), this,
								ReflectionCache.packArgs(delay, delaySeed));
					}
				} catch (Throwable ignored) {
				}
			};
			long period = delay;
			if (flags != null) {
				period = period <= 0L ? ReflectionCache.getField(1154586940870388257L, seed).getLong(null) : delay;
			}
			Object future = call(ReflectionCache.getMethod(1419904029578132079L, seed), executor,
					ReflectionCache.packArgs(runnable, initialDelay, period, TimeUnit.MILLISECONDS));
			ReflectionCache.getField(1154156370103652218L, seed).set(this, future);
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	@Override
	public ValueHolder getCurrent() {
		try {
			long seed = 27957675709198L;
			return (LicenseItem) call(ReflectionCache.getMethod(5955408951499107289L, seed), this,
					ReflectionCache.packArgs(seed ^ 0x1c58bddbf5b7L));
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	@Override
	public void submit(Object request) throws RequestException {
		try {
			long seed = 27935454810608L;
			long requestSeed = seed ^ 0x6155440a6aaL;
			Object[] arguments = ReflectionCache.packArgs((int) (requestSeed >>> 32), (ConnectionRequest) request,
					(int) (requestSeed << 32 >>> 48), (short) (int) (requestSeed << 48 >>> 48));
			call(ReflectionCache.getMethod(5782787494053361272L, seed), this, arguments);
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	private static void reportNull(int kind) {
		try {
			long seed = 112541231742764L;
			String[] flags = BuildInfoSource.controlFlags();
			String format = kind == 1
					? decodeString(-203682780 - -5482, -203682780 - 558, (int) seed)
					: decodeString(-203682780 - -5477, 203682780 - 5874, (int) seed);
			int size = kind;
			if (flags != null) {
				size = kind == 1 ? 2 : 3;
			}
			Object[] arguments = new Object[size];
			if (flags != null) {
				switch (kind) {
					case 1:
						arguments[0] = decodeString(-203682780 - -5480, 203682780 - 9888, (int) seed);
						break;
					case 2:
						arguments[0] = decodeString(-203682780 - -5481, 203682780 - 13034, (int) seed);
						break;
					default:
						arguments[0] = decodeString(-203682780 - -5483, 203682780 - 19799, (int) seed);
						break;
				}
			}
			if (kind != 1) {
				arguments[1] = decodeString(-203682780 - -5470, 203682780 - 21930, (int) seed);
			}
			if (kind == 1 || flags == null) {
				arguments[1] = decodeString(-203682780 - -5471, 203682780 - 12235, (int) seed);
			}
			if (kind != 1 && kind != 2) {
				arguments[2] = decodeString(-203682780 - -5468, 203682780 - 5681, (int) seed);
			}
			if (kind == 2 || flags == null) {
				arguments[2] = decodeString(-203682780 - -5469, -203682780 - -11491, (int) seed);
			}
			String message = String.format(format, arguments);
			RuntimeException e = kind == 1 ? new IllegalStateException(message) : new IllegalArgumentException(message);
			throw e;
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	// invokes a reflectively resolved method and rethrows the target's own exception
	private static Object call(Method method, Object target, Object[] arguments) throws Throwable {
		try {
			return method.invoke(target, arguments);
		} catch (InvocationTargetException e) {
			throw e.getTargetException();
		}
	}

	private static String decodeString(int id, int mask, int seed) {
		int index = (id ^ seed ^ 0xffffdeb6) & 0xffff;
		if (decodedStrings[index] == null) {
			char[] chars = encodedStrings[index].toCharArray();
			int shift = switch (chars[0] & 0xff) {
				case 0 -> 119; case 1 -> 82; case 2 -> 98; case 3 -> 74; case 4 -> 186; case 5 -> 11; case 6 -> 196; case 7 -> 117;
				case 8 -> 66; case 9 -> 229; case 10 -> 1; case 11 -> 14; case 12 -> 134; case 13 -> 151; case 14 -> 29; case 15 -> 118;
				case 16 -> 192; case 17 -> 100; case 18 -> 115; case 19 -> 104; case 20 -> 85; case 21 -> 185; case 22 -> 15; case 23 -> 206;
				case 24 -> 27; case 25 -> 150; case 26 -> 21; case 27 -> 142; case 28 -> 95; case 29 -> 44; case 30 -> 203; case 31 -> 93;
				case 32 -> 169; case 33 -> 136; case 34 -> 30; case 35 -> 116; case 36 -> 253; case 37 -> 251; case 38 -> 158; case 39 -> 165;
				case 40 -> 48; case 41 -> 59; case 42 -> 187; case 43 -> 190; case 44 -> 4; case 45 -> 161; case 46 -> 24; case 47 -> 103;
				case 48 -> 246; case 49 -> 5; case 50 -> 145; case 51 -> 180; case 52 -> 221; case 53 -> 247; case 54 -> 67; case 55 -> 233;
				case 56 -> 131; case 57 -> 164; case 58 -> 167; case 59 -> 56; case 60 -> 114; case 61 -> 31; case 62 -> 189; case 63 -> 97;
				case 64 -> 191; case 65 -> 235; case 66 -> 146; case 67 -> 45; case 68 -> 35; case 69 -> 199; case 70 -> 107; case 71 -> 130;
				case 72 -> 50; case 73 -> 71; case 74 -> 26; case 75 -> 113; case 76 -> 124; case 77 -> 16; case 78 -> 249; case 79 -> 88;
				case 80 -> 3; case 81 -> 58; case 82 -> 252; case 83 -> 105; case 84 -> 155; case 85 -> 86; case 86 -> 231; case 87 -> 68;
				case 88 -> 43; case 89 -> 18; case 90 -> 195; case 91 -> 226; case 92 -> 228; case 93 -> 224; case 94 -> 214; case 95 -> 92;
				case 96 -> 28; case 97 -> 55; case 98 -> 127; case 99 -> 20; case 100 -> 198; case 101 -> 173; case 102 -> 238; case 103 -> 219;
				case 104 -> 211; case 105 -> 126; case 106 -> 209; case 107 -> 8; case 108 -> 174; case 109 -> 69; case 110 -> 232; case 111 -> 22;
				case 112 -> 216; case 113 -> 81; case 114 -> 149; case 115 -> 101; case 116 -> 110; case 117 -> 156; case 118 -> 143; case 119 -> 244;
				case 120 -> 175; case 121 -> 177; case 122 -> 51; case 123 -> 237; case 124 -> 160; case 125 -> 87; case 126 -> 201; case 127 -> 94;
				case 128 -> 121; case 129 -> 123; case 130 -> 220; case 131 -> 212; case 132 -> 64; case 133 -> 162; case 134 -> 132; case 135 -> 80;
				case 136 -> 63; case 137 -> 154; case 138 -> 129; case 139 -> 223; case 140 -> 6; case 141 -> 72; case 142 -> 213; case 143 -> 144;
				case 144 -> 91; case 145 -> 0; case 146 -> 19; case 147 -> 208; case 148 -> 9; case 149 -> 159; case 150 -> 157; case 151 -> 243;
				case 152 -> 242; case 153 -> 61; case 154 -> 38; case 155 -> 84; case 156 -> 102; case 157 -> 111; case 158 -> 188; case 159 -> 25;
				case 160 -> 205; case 161 -> 13; case 162 -> 148; case 163 -> 210; case 164 -> 42; case 165 -> 90; case 166 -> 163; case 167 -> 182;
				case 168 -> 200; case 169 -> 197; case 170 -> 172; case 171 -> 12; case 172 -> 96; case 173 -> 83; case 174 -> 53; case 175 -> 37;
				case 176 -> 17; case 177 -> 239; case 178 -> 135; case 179 -> 202; case 180 -> 245; case 181 -> 141; case 182 -> 73; case 183 -> 181;
				case 184 -> 138; case 185 -> 77; case 186 -> 106; case 187 -> 254; case 188 -> 39; case 189 -> 40; case 190 -> 234; case 191 -> 10;
				case 192 -> 54; case 193 -> 207; case 194 -> 70; case 195 -> 194; case 196 -> 62; case 197 -> 128; case 198 -> 32; case 199 -> 41;
				case 200 -> 46; case 201 -> 7; case 202 -> 218; case 203 -> 109; case 204 -> 120; case 205 -> 140; case 206 -> 2; case 207 -> 176;
				case 208 -> 78; case 209 -> 36; case 210 -> 222; case 211 -> 108; case 212 -> 60; case 213 -> 33; case 214 -> 183; case 215 -> 112;
				case 216 -> 168; case 217 -> 49; case 218 -> 89; case 219 -> 170; case 220 -> 47; case 221 -> 178; case 222 -> 255; case 223 -> 34;
				case 224 -> 240; case 225 -> 147; case 226 -> 65; case 227 -> 184; case 228 -> 241; case 229 -> 79; case 230 -> 75; case 231 -> 179;
				case 232 -> 76; case 233 -> 193; case 234 -> 250; case 235 -> 230; case 236 -> 153; case 237 -> 52; case 238 -> 248; case 239 -> 57;
				case 240 -> 23; case 241 -> 215; case 242 -> 227; case 243 -> 236; case 244 -> 225; case 245 -> 125; case 246 -> 137; case 247 -> 139;
				case 248 -> 133; case 249 -> 204; case 250 -> 152; case 251 -> 171; case 252 -> 122; case 253 -> 99; case 254 -> 166;
				default -> 217;
			};
			int mixed = mask ^ seed;
			int evenKey = (mixed & 0xff) - shift;
			if (evenKey < 0) {
				evenKey += 256;
			}
			int oddKey = ((mixed & 0xffff) >>> 8) - shift;
			if (oddKey < 0) {
				oddKey += 256;
			}
			for (int position = 0; position < chars.length; position++) {
				if (position % 2 == 0) {
					chars[position] = (char) (chars[position] ^ evenKey);
					evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
				} else {
					chars[position] = (char) (chars[position] ^ oddKey);
					oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
				}
			}
			decodedStrings[index] = new String(chars).intern();
		}
		return decodedStrings[index];
	}

	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
