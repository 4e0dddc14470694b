package com.intellij.ide.remote.session.handler;

import com.intellij.ide.BrowserUtil;
import com.intellij.ide.support.Certificate2;
import com.intellij.ide.support.ConnectionBackend;
import com.intellij.ide.R.w.ConsentContext;
import com.intellij.ide.remote.model.ItemStatus;
import com.intellij.ide.access.checks.ActionContext;
import com.intellij.ide.access.checks.ClientContext;
import com.intellij.ide.access.checks.RemoteSessionHandler;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.platform.experiment.ab.temporary.ShowTrialSurveyOption;
import com.intellij.survey.impl.SurveyResponse;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.codeWithMe.model.ReflectionCache;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

public class TrialSurveyController extends AbstractRemoteHandler implements ProjectState {

  private static final Logger LOG;

  private final List<RemoteItem> items;
  private final RemoteSessionHandler surveyStore;
  private final Executor executor;

  private static final String[] strings;
  private static final String[] decodedStrings;

  // Decodes the packed string table used by decodeString.
  static {
    String[] decoded = new String[21];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char chunkLength = '\u001b';
    int offset = -1;
    int seed = 34;
    boolean lastPart = false;
    while (true) {
      offset++;
      char[] chunk = packed.substring(offset, offset + chunkLength).toCharArray();
      int pos = 0;
      do {
        int mix;
        switch (pos % 7) {
        case 0:
          mix = 93;
          break;
        case 1:
          mix = 93;
          break;
        case 2:
          mix = 95;
          break;
        case 3:
          mix = 2;
          break;
        case 4:
          mix = 49;
          break;
        case 5:
          mix = 15;
          break;
        default:
          mix = 35;
          break;
        }
        chunk[pos] = (char) (chunk[pos] ^ (seed ^ mix));
        pos++;
      } while (chunk.length > pos);
      decoded[count++] = new String(chunk).intern();
      offset += chunkLength;
      if (offset < packedLength) {
        chunkLength = packed.charAt(offset);
        continue;
      }
      if (lastPart) {
        break;
      }
      packed = "";
      packedLength = "".length();
      chunkLength = '\u0006';
      offset = -1;
      seed = 38;
      lastPart = true;
    }
    strings = decoded;
    decodedStrings = new String[21];
    LOG = Logger.getInstance(TrialSurveyController.class);
  }

  public TrialSurveyController(@NotNull Certificate2 component,
                               @NotNull long data,
                               @NotNull ClientContext context,
                               @NotNull ConsentContext consent,
                               @NotNull PlainTitle title,
                               @NotNull List files,
                               @NotNull Executor executor) throws IllegalAccessException {
    super(component, data ^ 0x23df63d67184L, context, consent,
          (ActionContext) ReflectionCache.getField(8812545117189436656L, data).get(null));
    long validateKey = data ^ 0x4a1f912b09fcL;
    long titleListenerKey = data ^ 0x5838c1d25472L;
    long listenerKey = data ^ 0x5838c1d25472L;
    long storeKey = data ^ 0x317dabef1578L;
    long attachKey = data ^ 0x75d2277092e9L;
    boolean repeat = FeatureFlags.first();
    try {
      this.executor = executor;
      Object[] validateArgs = ReflectionCache.packArgs(validateKey, files);
      Method validateMethod = ReflectionCache.getMethod(8812284049665582485L, data);
      try {
        validateMethod.invoke(null, validateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.items = new ArrayList<>();
      Object[] titleListenerArgs = ReflectionCache.packArgs(ReflectionCache.getField(8812212129280418246L, data).get(null),
          titleListenerKey, (Consumer<AppState>) appState -> {
            try {
              long lambdaKey = 138941141399301L;
              long packedKey = lambdaKey ^ 0x73dfc8964cc6L;
              Object[] stateArgs = ReflectionCache.packArgs((int) (packedKey >>> 32),
                  ReflectionCache.getField(-5383761777832087868L, lambdaKey).get(null), appState,
                  (int) (packedKey << 32 >>> 48), (short) (int) (packedKey << 48 >>> 48));
              Method stateMethod = ReflectionCache.getMethod(-5388975893980792793L, lambdaKey);
              try {
                stateMethod.invoke(title, stateArgs);
                return;
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (Throwable thrown) {
              throw sneakyThrow(thrown);
            }
          });
      Method titleListenerMethod = ReflectionCache.getMethod(8796544286552965304L, data);
      try {
        titleListenerMethod.invoke(this, titleListenerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] appListenerArgs = ReflectionCache.packArgs(ReflectionCache.getField(8812212129280418246L, data).get(null),
          listenerKey, (Consumer<AppState>) appState -> {
            try {
              long lambdaKey = 124310030402406L;
              long packedKey = lambdaKey ^ 0x7c8d26c2b8a5L;
              Object[] stateArgs = ReflectionCache.packArgs((int) (packedKey >>> 32),
                  ReflectionCache.getField(4695572695741029031L, lambdaKey).get(null), appState,
                  (int) (packedKey << 32 >>> 48), (short) (int) (packedKey << 48 >>> 48));
              Method stateMethod = ReflectionCache.getMethod(4800096631108606017L, lambdaKey);
              try {
                stateMethod.invoke(this, stateArgs);
                return;
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (Throwable thrown) {
              throw sneakyThrow(thrown);
            }
          });
      Method appListenerMethod = ReflectionCache.getMethod(8806425636940709320L, data);
      try {
        appListenerMethod.invoke(title, appListenerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object state = ReflectionCache.getField(8812384823786478998L, data).get(this);
      Object[] titleStateArgs = ReflectionCache.packArgs(title);
      Method titleStateMethod = ReflectionCache.getMethod(8746734483313051558L, data);
      try {
        titleStateMethod.invoke(state, titleStateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object contentState = ReflectionCache.getField(8812384823786478998L, data).get(this);
      Object[] contentArgs = ReflectionCache.packArgs(files);
      Method contentMethod = ReflectionCache.getMethod(8773418858620808875L, data);
      try {
        contentMethod.invoke(contentState, contentArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.surveyStore = new RemoteSessionHandler(consent, context, storeKey, component);
      Object[] attachArgs = ReflectionCache.packArgs(component, attachKey);
      Method attachMethod = ReflectionCache.getMethod(8811870477070900185L, data);
      try {
        attachMethod.invoke(this, attachArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] iteratorArgs = ReflectionCache.packArgs();
      Method iteratorMethod = ReflectionCache.getMethod(8737322793046856813L, data);
      Iterator iterator;
      try {
        iterator = (Iterator) iteratorMethod.invoke(files, iteratorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      do {
        Object[] hasNextArgs = ReflectionCache.packArgs();
        Method hasNextMethod = ReflectionCache.getMethod(8739142751916121347L, data);
        boolean hasNext;
        try {
          hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!hasNext) {
          return;
        }
        Object[] nextArgs = ReflectionCache.packArgs();
        Method nextMethod = ReflectionCache.getMethod(8739181347575497930L, data);
        Object next;
        try {
          next = nextMethod.invoke(iterator, nextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        RemoteItem item = (RemoteItem) next;
        Object[] itemListenerArgs = ReflectionCache.packArgs(ReflectionCache.getField(8808287935316998792L, data).get(null),
            listenerKey, (Consumer<ItemState>) itemState -> {
              try {
                long lambdaKey = 130046249801620L;
                long packedKey = lambdaKey ^ 0x7bc4c970ec57L;
                Object[] stateArgs = ReflectionCache.packArgs((int) (packedKey >>> 32),
                    ReflectionCache.getField(1562210583163491611L, lambdaKey).get(null), itemState,
                    (int) (packedKey << 32 >>> 48), (short) (int) (packedKey << 48 >>> 48));
                Method stateMethod = ReflectionCache.getMethod(1616608913391963315L, lambdaKey);
                try {
                  stateMethod.invoke(this, stateArgs);
                  return;
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
              }
            });
        Method itemListenerMethod = ReflectionCache.getMethod(8806425636940709320L, data);
        try {
          itemListenerMethod.invoke(item, itemListenerArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] itemAppListenerArgs = ReflectionCache.packArgs(ReflectionCache.getField(8812212129280418246L, data).get(null),
            listenerKey, (Consumer<AppState>) appState -> {
              try {
                long lambdaKey = 75310822959554L;
                long packedKey = lambdaKey ^ 0x49fca32f5201L;
                Object[] stateArgs = ReflectionCache.packArgs((int) (packedKey >>> 32),
                    ReflectionCache.getField(-6084869917360312317L, lambdaKey).get(null), appState,
                    (int) (packedKey << 32 >>> 48), (short) (int) (packedKey << 48 >>> 48));
                Method stateMethod = ReflectionCache.getMethod(-6324906529272433947L, lambdaKey);
                try {
                  stateMethod.invoke(this, stateArgs);
                  return;
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
              }
            });
        Method itemAppListenerMethod = ReflectionCache.getMethod(8806425636940709320L, data);
        try {
          itemAppListenerMethod.invoke(item, itemAppListenerArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } while (repeat);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static void validate(long key, List files) {
    try {
      boolean second = FeatureFlags.second();
      boolean valid;
      Object[] emptyArgs = ReflectionCache.packArgs();
      Method emptyMethod = ReflectionCache.getMethod(8106420895821618091L, key);
      try {
        valid = (Boolean) emptyMethod.invoke(files, emptyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (!second) {
        if (valid) {
          throw new IllegalArgumentException(decodeString(-1081065360 - -3803, -1081065360 - -13464, (int) key));
        }
        valid = ContainerUtil.exists(files, item -> item instanceof ConnectionHandler);
      }
      if (!valid) {
        throw new IllegalStateException(decodeString(-1081065360 - -3802, 1081065360 - 10217, (int) key));
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private void attachListeners(Certificate2 component, long data) {
    try {
      long listenerKey = data ^ 0x6417de027b8bL;
      long packedKey = data ^ 0x4b1c003d112dL;
      int keyHigh = (int) (packedKey >>> 32);
      int keyMiddle = (int) (packedKey << 32 >>> 48);
      int keyLow = (int) (packedKey << 48 >>> 48);
      Object[] listenerArgs = ReflectionCache.packArgs(ReflectionCache.getField(-1675663445805923539L, data).get(null),
          listenerKey, ReflectionCache.getField(-1684331415767832198L, data).get(null),
          (Function<RemoteItem, Runnable>) item -> {
            if (item instanceof PlainTitle) {
              return null;
            }
            return () -> {
              try {
                long lambdaKey = 17734716184425L;
                long lambdaPacked = lambdaKey ^ 0x1da32683acaaL;
                Object[] titleArgs = ReflectionCache.packArgs((int) (lambdaPacked >>> 32),
                    ReflectionCache.getField(6135973345362842877L, lambdaKey).get(null),
                    (RemoteItem) ContainerUtil.find((List) ReflectionCache.getField(6135523525694862072L, lambdaKey).get(this),
                        candidate -> candidate instanceof PlainTitle),
                    (int) (lambdaPacked << 32 >>> 48), (short) (int) (lambdaPacked << 48 >>> 48));
                Method titleMethod = ReflectionCache.getMethod(6238118090589473870L, lambdaKey);
                try {
                  titleMethod.invoke(this, titleArgs);
                  return;
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
              }
            };
          });
      Method listenerMethod = ReflectionCache.getMethod(-1675862566298556844L, data);
      try {
        listenerMethod.invoke(this, listenerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] componentArgs = ReflectionCache.packArgs(keyHigh,
          ReflectionCache.getField(-1680528817776584547L, data).get(null), component, keyMiddle, (short) keyLow);
      Method componentMethod = ReflectionCache.getMethod(-1507182067510103607L, data);
      try {
        componentMethod.invoke(this, componentArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] titleArgs = ReflectionCache.packArgs(keyHigh,
          ReflectionCache.getField(-1684331415767832198L, data).get(null),
          (RemoteItem) ContainerUtil.find((List) ReflectionCache.getField(-1683619910755381377L, data).get(this),
              candidate -> candidate instanceof PlainTitle), keyMiddle, (short) keyLow);
      Method titleMethod = ReflectionCache.getMethod(-1507182067510103607L, data);
      try {
        titleMethod.invoke(this, titleArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  static List collectMatching(@NotNull ProjectState state, List files, long key) {
    try {
      long messageKey = key ^ 0xb86eaa2799L;
      long packedKey = key ^ 0x1179b5696ea1L;
      int keyHigh = (int) (packedKey >>> 32);
      int keyMiddle = (int) (packedKey << 32 >>> 48);
      int keyLow = (int) (packedKey << 48 >>> 48);
      boolean second = FeatureFlags.second();
      ArrayList result = new ArrayList<>();
      Object[] iteratorArgs = ReflectionCache.packArgs();
      Method iteratorMethod = ReflectionCache.getMethod(8374744088249194773L, key);
      Iterator iterator;
      try {
        iterator = (Iterator) iteratorMethod.invoke(files, iteratorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      while (true) {
        Object[] hasNextArgs = ReflectionCache.packArgs();
        Method hasNextMethod = ReflectionCache.getMethod(8376565216090902651L, key);
        boolean hasNext;
        try {
          hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object current = null;
        boolean exhausted;
        if (hasNext) {
          Object[] nextArgs = ReflectionCache.packArgs();
          Method nextMethod = ReflectionCache.getMethod(8376671715164096946L, key);
          try {
            current = nextMethod.invoke(iterator, nextArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          exhausted = false;
        } else {
          exhausted = true;
        }
        while (true) {
          if (exhausted) {
            current = result;
            if (key > 0L) {
              return result;
            }
            exhausted = false;
            continue;
          }
          RemoteItem item = (RemoteItem) current;
          boolean matches = item instanceof RemoteCallable;
          if (key >= 0L && !second) {
            if (matches) {
              Object[] labelArgs = ReflectionCache.packArgs(decodeString(421914330 - (char) -25843,
                  421914330 - (char) -31987, (int) key), messageKey, new Object[0]);
              Method labelMethod = ReflectionCache.getMethod(8372125616333623123L, key);
              Object label;
              try {
                label = labelMethod.invoke(null, labelArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              short shortKey = (short) keyLow;
              Object[] checkArgs = ReflectionCache.packArgs(state);
              Method checkMethod = ReflectionCache.getMethod(8589034197971546916L, key);
              try {
                checkMethod.invoke(null, checkArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] surveyArgs = ReflectionCache.packArgs(keyHigh, keyMiddle, shortKey, label,
                  (Supplier<CompletionStage>) () -> state.handleFailure());
              Method surveyMethod = ReflectionCache.getMethod(8589146340525723454L, key);
              Object survey;
              try {
                survey = surveyMethod.invoke(null, surveyArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] addArgs = ReflectionCache.packArgs(survey);
              Method addMethod = ReflectionCache.getMethod(8366141106220878558L, key);
              try {
                addMethod.invoke(result, addArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            matches = item instanceof FeatureFlagsMarker;
          }
          if (key > 0L && !second) {
            if (matches) {
              Object[] labelArgs = ReflectionCache.packArgs(decodeString(421914330 - (char) -25842,
                  -421914330 - -(char) -13803, (int) key), messageKey, new Object[0]);
              Method labelMethod = ReflectionCache.getMethod(8372125616333623123L, key);
              Object label;
              try {
                label = labelMethod.invoke(null, labelArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] descriptionArgs = ReflectionCache.packArgs(decodeString(421914330 - (char) -25841,
                  421914330 - (char) -24792, (int) key), messageKey, new Object[0]);
              Method descriptionMethod = ReflectionCache.getMethod(8372125616333623123L, key);
              Object description;
              try {
                description = descriptionMethod.invoke(null, descriptionArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] checkArgs = ReflectionCache.packArgs(state);
              Method checkMethod = ReflectionCache.getMethod(8589034197971546916L, key);
              try {
                checkMethod.invoke(null, checkArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] taskArgs = ReflectionCache.packArgs(label, description,
                  (Supplier<CompletionStage>) () -> state.showSurvey());
              Method taskMethod = ReflectionCache.getMethod(8588697140804230914L, key);
              Object task;
              try {
                task = taskMethod.invoke(null, taskArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] addArgs = ReflectionCache.packArgs(task);
              Method addMethod = ReflectionCache.getMethod(8366141106220878558L, key);
              try {
                addMethod.invoke(result, addArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            matches = item instanceof ConnectionHandler;
          }
          if (!second && matches) {
            Object[] labelArgs = ReflectionCache.packArgs(decodeString(421914330 - (char) -25840,
                421914330 - (char) -32457, (int) key), messageKey, new Object[0]);
            Method labelMethod = ReflectionCache.getMethod(8372125616333623123L, key);
            Object label;
            try {
              label = labelMethod.invoke(null, labelArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            short shortKey = (short) keyLow;
            Object[] checkArgs = ReflectionCache.packArgs(state);
            Method checkMethod = ReflectionCache.getMethod(8589034197971546916L, key);
            try {
              checkMethod.invoke(null, checkArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] surveyArgs = ReflectionCache.packArgs(keyHigh, keyMiddle, shortKey, label,
                (Supplier<CompletionStage>) () -> state.onSuccess());
            Method surveyMethod = ReflectionCache.getMethod(8589146340525723454L, key);
            Object survey;
            try {
              survey = surveyMethod.invoke(null, surveyArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] addArgs = ReflectionCache.packArgs(survey);
            Method addMethod = ReflectionCache.getMethod(8366141106220878558L, key);
            try {
              ((Boolean) addMethod.invoke(result, addArgs)).booleanValue();
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          if (second) {
            exhausted = true;
            continue;
          }
          break;
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public CompletionStage<Void> onSuccess() {
    try {
      long key = 4003969152583L;
      long packedKey = key ^ 0xe2636de4d84L;
      int keyHigh = (int) (packedKey >>> 32);
      int keyMiddle = (int) (packedKey << 32 >>> 48);
      int keyLow = (int) (packedKey << 48 >>> 48);
      long stateKey = key ^ 0x49dcf976a78fL;
      long statusKey = key ^ 0x7c4e2841f28fL;
      int statusHigh = (int) (statusKey >>> 32);
      int statusMiddle = (int) (statusKey << 32 >>> 48);
      int statusLow = (int) (statusKey << 48 >>> 48);
      long updateKey = key ^ 0x7846e047f15L;
      ConnectionHandler handler = (ConnectionHandler) ContainerUtil.find(
          (List) ReflectionCache.getField(-5473050408219454506L, key).get(this),
          candidate -> candidate instanceof ConnectionHandler);
      boolean checkStatus = FeatureFlags.first();
      Object[] handlerArgs = ReflectionCache.packArgs(keyHigh,
          ReflectionCache.getField(-5473763906750777901L, key).get(null), handler, keyMiddle, (short) keyLow);
      Method handlerMethod = ReflectionCache.getMethod(-5207237732172305056L, key);
      try {
        handlerMethod.invoke(this, handlerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      boolean update = true;
      if (checkStatus) {
        Object[] stateArgs = ReflectionCache.packArgs(ReflectionCache.getField(-5475894311531667972L, key).get(null),
            stateKey);
        Method stateMethod = ReflectionCache.getMethod(-5442809132576738500L, key);
        Object stateValue;
        try {
          stateValue = stateMethod.invoke(handler, stateArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        ItemState itemState = (ItemState) stateValue;
        Object[] statusArgs = ReflectionCache.packArgs(statusHigh, statusMiddle, (short) statusLow);
        Method statusMethod = ReflectionCache.getMethod(-5440994387076541656L, key);
        Object status;
        try {
          status = (Object) statusMethod.invoke(itemState, statusArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        update = status == (ItemStatus) ReflectionCache.getField(-5451744496863564540L, key).get(null);
      }
      if (update) {
        Object[] updateArgs = ReflectionCache.packArgs(updateKey);
        Method updateMethod = ReflectionCache.getMethod(-5473684853101270738L, key);
        try {
          updateMethod.invoke(handler, updateArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] completedArgs = ReflectionCache.packArgs(null);
      Method completedMethod = ReflectionCache.getMethod(-5217212142716444185L, key);
      try {
        return (CompletableFuture) completedMethod.invoke(null, completedArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public CompletionStage<Void> handleFailure() {
    try {
      long key = 16414514550007L;
      long messageKey = key ^ 0x18b0bac04611L;
      long logKey = key ^ 0x486791ee4c1cL;
      long packedKey = key ^ 0x36fc4b9ef34L;
      int keyHigh = (int) (packedKey >>> 32);
      int keyMiddle = (int) (packedKey << 32 >>> 48);
      int keyLow = (int) (packedKey << 48 >>> 48);
      boolean proceed = FeatureFlags.first();
      RemoteItem item = (RemoteItem) ContainerUtil.find(
          (List) ReflectionCache.getField(1638145809711264102L, key).get(this),
          candidate -> candidate instanceof RemoteCallable);
      if (proceed) {
        if (item == null) {
          Object[] messageArgs = ReflectionCache.packArgs(decodeString(-850513230 - -(char) -2161,
              -850382160 + -(char) -10690, (int) key), messageKey, new Object[0]);
          Method messageMethod = ReflectionCache.getMethod(1560457606138031835L, key);
          String message;
          try {
            message = (String) messageMethod.invoke(null, messageArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] logArgs = ReflectionCache.packArgs(logKey,
              ReflectionCache.getField(1636906931930544093L, key).get(null), message, new LogDetail[0]);
          Method logMethod = ReflectionCache.getMethod(1636508772729833239L, key);
          try {
            logMethod.invoke(this, logArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] failedArgs = ReflectionCache.packArgs(new IllegalArgumentException(message));
          Method failedMethod = ReflectionCache.getMethod(1637582899417931977L, key);
          try {
            return (CompletableFuture) failedMethod.invoke(null, failedArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] itemArgs = ReflectionCache.packArgs(keyHigh,
            ReflectionCache.getField(1637416851982276451L, key).get(null), item, keyMiddle, (short) keyLow);
        Method itemMethod = ReflectionCache.getMethod(1516624106315599824L, key);
        try {
          itemMethod.invoke(this, itemArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] completedArgs = ReflectionCache.packArgs(null);
      Method completedMethod = ReflectionCache.getMethod(1524662517432812375L, key);
      try {
        return (CompletableFuture) completedMethod.invoke(null, completedArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public CompletionStage<Void> showSurvey() {
    try {
      long key = 78247893199424L;
      long contextKey = key ^ 0x27813247a8c4L;
      long bannerKey = key ^ 0x4aa888161183L;
      int keyHigh = (int) (bannerKey >>> 32);
      int keyMiddle = (int) (bannerKey << 32 >>> 48);
      int keyLow = (int) (bannerKey << 48 >>> 48);
      long stateKey = key ^ 0xd5247befb88L;
      long statusKey = key ^ 0x38c09689ae88L;
      int statusHigh = (int) (statusKey >>> 32);
      int statusMiddle = (int) (statusKey << 32 >>> 48);
      int statusLow = (int) (statusKey << 48 >>> 48);
      long scoreKey = key ^ 0x5dc620de3f8dL;
      long fallbackKey = key ^ 0x6c2c6e454018L;
      boolean second = FeatureFlags.second();
      Object status = null;
      boolean fetchStatus = true;
      if (ShowTrialSurveyOption.isTrialSurveyEnabled()) {
        Object[] contextArgs = ReflectionCache.packArgs(contextKey);
        Method contextMethod = ReflectionCache.getMethod(-1725077546751824784L, key);
        try {
          status = (ActionContext) contextMethod.invoke(this, contextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (second) {
          fetchStatus = false;
        } else if (status == (ActionContext) ReflectionCache.getField(-1726277848333392201L, key).get(null)) {
          FeatureFlagsMarker marker = (FeatureFlagsMarker) ContainerUtil.find(
              (List) ReflectionCache.getField(-1725840557981462575L, key).get(this),
              candidate -> candidate instanceof FeatureFlagsMarker);
          Object[] markerArgs = ReflectionCache.packArgs(keyHigh,
              ReflectionCache.getField(-1725428186016405036L, key).get(null), marker, keyMiddle, (short) keyLow);
          Method markerMethod = ReflectionCache.getMethod(-1460458954532081305L, key);
          try {
            markerMethod.invoke(this, markerArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] completedArgs = ReflectionCache.packArgs(null);
          Method completedMethod = ReflectionCache.getMethod(-1468180367562211872L, key);
          try {
            return (CompletableFuture) completedMethod.invoke(null, completedArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      if (fetchStatus) {
        Object[] stateArgs = ReflectionCache.packArgs(ReflectionCache.getField(-1727425485323189765L, key).get(null),
            stateKey);
        Method stateMethod = ReflectionCache.getMethod(-1703879464778097830L, key);
        Object stateValue;
        try {
          stateValue = stateMethod.invoke(this, stateArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        ItemState itemState = (ItemState) stateValue;
        Object[] statusArgs = ReflectionCache.packArgs(statusHigh, statusMiddle, (short) statusLow);
        Method statusMethod = ReflectionCache.getMethod(-1694777464827359441L, key);
        try {
          status = (Object) statusMethod.invoke(itemState, statusArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      boolean matchesStatus = status == (ItemStatus) ReflectionCache.getField(-1706644573401779965L, key).get(null);
      CompletableFuture future = null;
      boolean useFallback = true;
      if (!second) {
        Object typeField = ReflectionCache.getField(-1694999068679984945L, key).get(null);
        Object[] typeArgs = ReflectionCache.packArgs();
        Method typeMethod = ReflectionCache.getMethod(-1728917393321825055L, key);
        Object typeValue;
        try {
          typeValue = typeMethod.invoke(null, typeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] typeUpdateArgs = ReflectionCache.packArgs(keyHigh, typeField, typeValue, keyMiddle, (short) keyLow);
        Method typeUpdateMethod = ReflectionCache.getMethod(-1460458954532081305L, key);
        try {
          typeUpdateMethod.invoke(this, typeUpdateArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (matchesStatus) {
          Object store = ReflectionCache.getField(-1725105686003304774L, key).get(this);
          Object[] scoreValueArgs = ReflectionCache.packArgs();
          Method scoreValueMethod = ReflectionCache.getMethod(-1502466142664373507L, key);
          Object scoreValue;
          try {
            scoreValue = scoreValueMethod.invoke(null, scoreValueArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] scoreArgs = ReflectionCache.packArgs(scoreValue, scoreKey);
          Method scoreMethod = ReflectionCache.getMethod(-1724890508037546273L, key);
          try {
            future = (CompletableFuture) scoreMethod.invoke(store, scoreArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          useFallback = false;
        }
      }
      if (useFallback) {
        Object store = ReflectionCache.getField(-1725105686003304774L, key).get(this);
        Object[] fallbackArgs = ReflectionCache.packArgs(fallbackKey);
        Method fallbackMethod = ReflectionCache.getMethod(-1724955974052693005L, key);
        try {
          future = (CompletableFuture) fallbackMethod.invoke(store, fallbackArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      CompletableFuture surveyFuture = future;
      Object[] handleArgs = ReflectionCache.packArgs((BiFunction<SurveyResponse, Throwable, Void>) (response, error) -> {
        try {
          long lambdaKey = 106509971574221L;
          long resultKey = lambdaKey ^ 0x6d5cc0f3b60eL;
          int resultHigh = (int) (resultKey >>> 32);
          int resultMiddle = (int) (resultKey << 32 >>> 48);
          int resultLow = (int) (resultKey << 48 >>> 48);
          long resetKey = lambdaKey ^ 0x7a25e3487358L;
          long errorKey = lambdaKey ^ 0x1e1a0efb07c7L;
          int errorHigh = (int) (errorKey >>> 32);
          int errorMiddle = (int) (errorKey << 32 >>> 48);
          int errorLow = (int) (errorKey << 48 >>> 48);
          boolean secondFlag = FeatureFlags.second();
          if (!secondFlag) {
            if (error == null) {
              Object resultField = ReflectionCache.getField(5762074967924772674L, lambdaKey).get(null);
              Object[] responseArgs = ReflectionCache.packArgs(response);
              Method responseMethod = ReflectionCache.getMethod(5761856549499288457L, lambdaKey);
              Object responseValue;
              try {
                responseValue = responseMethod.invoke(null, responseArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] resultArgs = ReflectionCache.packArgs(resultHigh, resultField, responseValue, resultMiddle,
                  (short) resultLow);
              Method resultMethod = ReflectionCache.getMethod(5491664369453766378L, lambdaKey);
              try {
                resultMethod.invoke(this, resultArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] resetArgs = ReflectionCache.packArgs(ReflectionCache.getField(5732264416034057959L, lambdaKey).get(null),
                  resetKey, null);
              Method resetMethod = ReflectionCache.getMethod(5732784969615309070L, lambdaKey);
              try {
                resetMethod.invoke(this, resetArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              return null;
            }
            Object resultField = ReflectionCache.getField(5762074967924772674L, lambdaKey).get(null);
            Object[] responseArgs = ReflectionCache.packArgs(null);
            Method responseMethod = ReflectionCache.getMethod(5761856549499288457L, lambdaKey);
            Object responseValue;
            try {
              responseValue = responseMethod.invoke(null, responseArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] resultArgs = ReflectionCache.packArgs(resultHigh, resultField, responseValue, resultMiddle,
                (short) resultLow);
            Method resultMethod = ReflectionCache.getMethod(5491664369453766378L, lambdaKey);
            try {
              resultMethod.invoke(this, resultArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          Object errorField = ReflectionCache.getField(5732264416034057959L, lambdaKey).get(null);
          Object[] errorArgs = ReflectionCache.packArgs(errorHigh, error, errorMiddle, (short) errorLow);
          Method errorMethod = ReflectionCache.getMethod(5732576985995523965L, lambdaKey);
          Object errorValue;
          try {
            errorValue = errorMethod.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] errorResultArgs = ReflectionCache.packArgs(resultHigh, errorField, errorValue, resultMiddle,
              (short) resultLow);
          Method errorResultMethod = ReflectionCache.getMethod(5491664369453766378L, lambdaKey);
          try {
            errorResultMethod.invoke(this, errorResultArgs);
            return null;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      }, ReflectionCache.getField(-1724786262149736331L, key).get(this));
      Method handleMethod = ReflectionCache.getMethod(-1728862650141219486L, key);
      try {
        return (CompletableFuture) handleMethod.invoke(surveyFuture, handleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  private static SurveyAction createSurvey(int keyHigh, int keyMiddle, short keyLow, String label, Supplier action) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      Object[] taskArgs = ReflectionCache.packArgs(label, label, action);
      Method taskMethod = ReflectionCache.getMethod(1842042559504183715L, key);
      SurveyAction survey;
      try {
        survey = (SurveyAction) taskMethod.invoke(null, taskArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return survey;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static SurveyAction createTask(String label, String description, Supplier<CompletionStage<Void>> task) {
    return new TaskAction(task, label, description);
  }

  @Override
  public void openSurveyUrl(long key) {
    try {
      long backendKey = key ^ 0x29427a1bb8eL;
      int backendHigh = (int) (backendKey >>> 32);
      int backendMiddle = (int) (backendKey << 32 >>> 48);
      int backendLow = (int) (backendKey << 48 >>> 48);
      long lookupKey = key ^ 0x4cf7097eabccL;
      long componentKey = key ^ 0x59b559e0a8edL;
      long urlKey = key ^ 0x35933362c364L;
      int urlHigh = (int) (urlKey >>> 32);
      int urlMiddle = (int) (urlKey << 32 >>> 48);
      int urlLow = (int) (urlKey << 48 >>> 48);
      Object[] providerArgs = ReflectionCache.packArgs(backendHigh, backendMiddle, (short) backendLow);
      Method providerMethod = ReflectionCache.getMethod(-5168517127112668242L, key);
      Object provider;
      try {
        provider = providerMethod.invoke(null, providerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] backendArgs = ReflectionCache.packArgs(lookupKey);
      Method backendMethod = ReflectionCache.getMethod(-5164570760459777891L, key);
      ConnectionBackend backend;
      try {
        backend = (ConnectionBackend) backendMethod.invoke(provider, backendArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] componentArgs = ReflectionCache.packArgs(ReflectionCache.getField(-4943023150667674794L, key).get(null),
          componentKey);
      Method componentMethod = ReflectionCache.getMethod(-4954014288134027201L, key);
      Object component;
      try {
        component = componentMethod.invoke(this, componentArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] urlArgs = ReflectionCache.packArgs((Certificate2) component, false, urlHigh, urlMiddle, (short) urlLow);
      Method urlMethod = ReflectionCache.getMethod(-5161318184547284197L, key);
      String survey;
      try {
        survey = (String) urlMethod.invoke(backend, urlArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      BrowserUtil.browse(survey);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static String decodeString(int id, int mask, int seed) {
    int index = (id ^ seed ^ 0x3eb0) & 0xffff;
    if (decodedStrings[index] == null) {
      char[] buffer = strings[index].toCharArray();
      int shift;
      switch (buffer[0] & 0xff) {
      case 0:
        shift = 146;
        break;
      case 1:
        shift = 105;
        break;
      case 2:
        shift = 141;
        break;
      case 3:
        shift = 127;
        break;
      case 4:
        shift = 219;
        break;
      case 5:
        shift = 50;
        break;
      case 6:
        shift = 27;
        break;
      case 7:
        shift = 89;
        break;
      case 8:
        shift = 220;
        break;
      case 9:
        shift = 151;
        break;
      case 10:
        shift = 49;
        break;
      case 11:
        shift = 177;
        break;
      case 12:
        shift = 36;
        break;
      case 13:
        shift = 180;
        break;
      case 14:
        shift = 239;
        break;
      case 15:
        shift = 3;
        break;
      case 16:
        shift = 200;
        break;
      case 17:
        shift = 173;
        break;
      case 18:
        shift = 121;
        break;
      case 19:
        shift = 206;
        break;
      case 20:
        shift = 6;
        break;
      case 21:
        shift = 255;
        break;
      case 22:
        shift = 236;
        break;
      case 23:
        shift = 108;
        break;
      case 24:
        shift = 174;
        break;
      case 25:
        shift = 29;
        break;
      case 26:
        shift = 32;
        break;
      case 27:
        shift = 75;
        break;
      case 28:
        shift = 132;
        break;
      case 29:
        shift = 254;
        break;
      case 30:
        shift = 138;
        break;
      case 31:
        shift = 35;
        break;
      case 32:
        shift = 77;
        break;
      case 33:
        shift = 64;
        break;
      case 34:
        shift = 188;
        break;
      case 35:
        shift = 99;
        break;
      case 36:
        shift = 114;
        break;
      case 37:
        shift = 242;
        break;
      case 38:
        shift = 237;
        break;
      case 39:
        shift = 161;
        break;
      case 40:
        shift = 205;
        break;
      case 41:
        shift = 103;
        break;
      case 42:
        shift = 9;
        break;
      case 43:
        shift = 117;
        break;
      case 44:
        shift = 221;
        break;
      case 45:
        shift = 128;
        break;
      case 46:
        shift = 212;
        break;
      case 47:
        shift = 192;
        break;
      case 48:
        shift = 183;
        break;
      case 49:
        shift = 145;
        break;
      case 50:
        shift = 199;
        break;
      case 51:
        shift = 223;
        break;
      case 52:
        shift = 104;
        break;
      case 53:
        shift = 73;
        break;
      case 54:
        shift = 252;
        break;
      case 55:
        shift = 172;
        break;
      case 56:
        shift = 80;
        break;
      case 57:
        shift = 182;
        break;
      case 58:
        shift = 39;
        break;
      case 59:
        shift = 46;
        break;
      case 60:
        shift = 11;
        break;
      case 61:
        shift = 210;
        break;
      case 62:
        shift = 28;
        break;
      case 63:
        shift = 208;
        break;
      case 64:
        shift = 234;
        break;
      case 65:
        shift = 81;
        break;
      case 66:
        shift = 107;
        break;
      case 67:
        shift = 158;
        break;
      case 68:
        shift = 76;
        break;
      case 69:
        shift = 240;
        break;
      case 70:
        shift = 160;
        break;
      case 71:
        shift = 68;
        break;
      case 72:
        shift = 48;
        break;
      case 73:
        shift = 92;
        break;
      case 74:
        shift = 193;
        break;
      case 75:
        shift = 45;
        break;
      case 76:
        shift = 171;
        break;
      case 77:
        shift = 215;
        break;
      case 78:
        shift = 231;
        break;
      case 79:
        shift = 243;
        break;
      case 80:
        shift = 216;
        break;
      case 81:
        shift = 44;
        break;
      case 82:
        shift = 119;
        break;
      case 83:
        shift = 248;
        break;
      case 84:
        shift = 152;
        break;
      case 85:
        shift = 52;
        break;
      case 86:
        shift = 53;
        break;
      case 87:
        shift = 154;
        break;
      case 88:
        shift = 18;
        break;
      case 89:
        shift = 16;
        break;
      case 90:
        shift = 100;
        break;
      case 91:
        shift = 22;
        break;
      case 92:
        shift = 110;
        break;
      case 93:
        shift = 61;
        break;
      case 94:
        shift = 72;
        break;
      case 95:
        shift = 181;
        break;
      case 96:
        shift = 168;
        break;
      case 97:
        shift = 93;
        break;
      case 98:
        shift = 225;
        break;
      case 99:
        shift = 115;
        break;
      case 100:
        shift = 176;
        break;
      case 101:
        shift = 233;
        break;
      case 102:
        shift = 66;
        break;
      case 103:
        shift = 222;
        break;
      case 104:
        shift = 94;
        break;
      case 105:
        shift = 142;
        break;
      case 106:
        shift = 226;
        break;
      case 107:
        shift = 228;
        break;
      case 108:
        shift = 195;
        break;
      case 109:
        shift = 218;
        break;
      case 110:
        shift = 2;
        break;
      case 111:
        shift = 31;
        break;
      case 112:
        shift = 170;
        break;
      case 113:
        shift = 166;
        break;
      case 114:
        shift = 58;
        break;
      case 115:
        shift = 204;
        break;
      case 116:
        shift = 90;
        break;
      case 117:
        shift = 41;
        break;
      case 118:
        shift = 82;
        break;
      case 119:
        shift = 230;
        break;
      case 120:
        shift = 69;
        break;
      case 121:
        shift = 65;
        break;
      case 122:
        shift = 116;
        break;
      case 123:
        shift = 227;
        break;
      case 124:
        shift = 165;
        break;
      case 125:
        shift = 190;
        break;
      case 126:
        shift = 137;
        break;
      case 127:
        shift = 191;
        break;
      case 128:
        shift = 130;
        break;
      case 129:
        shift = 33;
        break;
      case 130:
        shift = 135;
        break;
      case 131:
        shift = 164;
        break;
      case 132:
        shift = 25;
        break;
      case 133:
        shift = 7;
        break;
      case 134:
        shift = 148;
        break;
      case 135:
        shift = 40;
        break;
      case 136:
        shift = 123;
        break;
      case 137:
        shift = 74;
        break;
      case 138:
        shift = 241;
        break;
      case 139:
        shift = 150;
        break;
      case 140:
        shift = 20;
        break;
      case 141:
        shift = 201;
        break;
      case 142:
        shift = 155;
        break;
      case 143:
        shift = 197;
        break;
      case 144:
        shift = 4;
        break;
      case 145:
        shift = 79;
        break;
      case 146:
        shift = 203;
        break;
      case 147:
        shift = 253;
        break;
      case 148:
        shift = 10;
        break;
      case 149:
        shift = 85;
        break;
      case 150:
        shift = 91;
        break;
      case 151:
        shift = 147;
        break;
      case 152:
        shift = 42;
        break;
      case 153:
        shift = 140;
        break;
      case 154:
        shift = 23;
        break;
      case 155:
        shift = 134;
        break;
      case 156:
        shift = 122;
        break;
      case 157:
        shift = 86;
        break;
      case 158:
        shift = 232;
        break;
      case 159:
        shift = 156;
        break;
      case 160:
        shift = 14;
        break;
      case 161:
        shift = 124;
        break;
      case 162:
        shift = 163;
        break;
      case 163:
        shift = 59;
        break;
      case 164:
        shift = 96;
        break;
      case 165:
        shift = 101;
        break;
      case 166:
        shift = 202;
        break;
      case 167:
        shift = 47;
        break;
      case 168:
        shift = 62;
        break;
      case 169:
        shift = 213;
        break;
      case 170:
        shift = 133;
        break;
      case 171:
        shift = 37;
        break;
      case 172:
        shift = 56;
        break;
      case 173:
        shift = 70;
        break;
      case 174:
        shift = 8;
        break;
      case 175:
        shift = 246;
        break;
      case 176:
        shift = 63;
        break;
      case 177:
        shift = 84;
        break;
      case 178:
        shift = 51;
        break;
      case 179:
        shift = 19;
        break;
      case 180:
        shift = 169;
        break;
      case 181:
        shift = 217;
        break;
      case 182:
        shift = 196;
        break;
      case 183:
        shift = 250;
        break;
      case 184:
        shift = 17;
        break;
      case 185:
        shift = 149;
        break;
      case 186:
        shift = 113;
        break;
      case 187:
        shift = 34;
        break;
      case 188:
        shift = 179;
        break;
      case 189:
        shift = 159;
        break;
      case 190:
        shift = 30;
        break;
      case 191:
        shift = 207;
        break;
      case 192:
        shift = 209;
        break;
      case 193:
        shift = 21;
        break;
      case 194:
        shift = 184;
        break;
      case 195:
        shift = 235;
        break;
      case 196:
        shift = 175;
        break;
      case 197:
        shift = 12;
        break;
      case 198:
        shift = 125;
        break;
      case 199:
        shift = 139;
        break;
      case 200:
        shift = 109;
        break;
      case 201:
        shift = 98;
        break;
      case 202:
        shift = 1;
        break;
      case 203:
        shift = 251;
        break;
      case 204:
        shift = 238;
        break;
      case 205:
        shift = 54;
        break;
      case 206:
        shift = 144;
        break;
      case 207:
        shift = 97;
        break;
      case 208:
        shift = 111;
        break;
      case 209:
        shift = 153;
        break;
      case 210:
        shift = 15;
        break;
      case 211:
        shift = 13;
        break;
      case 212:
        shift = 38;
        break;
      case 213:
        shift = 244;
        break;
      case 214:
        shift = 126;
        break;
      case 215:
        shift = 120;
        break;
      case 216:
        shift = 136;
        break;
      case 217:
        shift = 71;
        break;
      case 218:
        shift = 214;
        break;
      case 219:
        shift = 60;
        break;
      case 220:
        shift = 88;
        break;
      case 221:
        shift = 118;
        break;
      case 222:
        shift = 229;
        break;
      case 223:
        shift = 157;
        break;
      case 224:
        shift = 83;
        break;
      case 225:
        shift = 249;
        break;
      case 226:
        shift = 0;
        break;
      case 227:
        shift = 55;
        break;
      case 228:
        shift = 131;
        break;
      case 229:
        shift = 178;
        break;
      case 230:
        shift = 167;
        break;
      case 231:
        shift = 26;
        break;
      case 232:
        shift = 247;
        break;
      case 233:
        shift = 24;
        break;
      case 234:
        shift = 5;
        break;
      case 235:
        shift = 43;
        break;
      case 236:
        shift = 186;
        break;
      case 237:
        shift = 106;
        break;
      case 238:
        shift = 198;
        break;
      case 239:
        shift = 129;
        break;
      case 240:
        shift = 194;
        break;
      case 241:
        shift = 87;
        break;
      case 242:
        shift = 102;
        break;
      case 243:
        shift = 162;
        break;
      case 244:
        shift = 245;
        break;
      case 245:
        shift = 185;
        break;
      case 246:
        shift = 78;
        break;
      case 247:
        shift = 224;
        break;
      case 248:
        shift = 189;
        break;
      case 249:
        shift = 211;
        break;
      case 250:
        shift = 112;
        break;
      case 251:
        shift = 95;
        break;
      case 252:
        shift = 187;
        break;
      case 253:
        shift = 67;
        break;
      case 254:
        shift = 143;
        break;
      default:
        shift = 57;
        break;
      }
      int combined = mask ^ seed;
      int evenKey = (combined & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((combined & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int pos = 0; pos < buffer.length; pos++) {
        if (pos % 2 == 0) {
          buffer[pos] = (char) (buffer[pos] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ buffer[pos]) & 0xff;
        } else {
          buffer[pos] = (char) (buffer[pos] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ buffer[pos]) & 0xff;
        }
      }
      decodedStrings[index] = new String(buffer).intern();
    }
    return decodedStrings[index];
  }

  // Rethrows any throwable without wrapping it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
