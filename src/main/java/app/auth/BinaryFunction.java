/*
 * Two-argument function whose behaviour is chosen by caseIndex, fixed at construction, with
 * captured holding the one object that case works on. Cases 0, 2, 6 and 8 take a name and a list
 * of values and push them into a store, tracker, sink or holder. Cases 3 and 4 search text from a
 * start index and return a (position, length) pair or null. Case 5 tries parsers in turn, and case
 * 7 checks one coroutine context element against a task's context. Any other index builds a
 * Binding. Every case casts captured and both arguments to the types it expects, so a mismatched
 * pairing fails with ClassCastException.
 */
package app.auth;

import app.analytics.DeepLinkHolder;
import app.check.CheckResult;
import app.net.StringUtils2;
import app.ui.ConstraintTracker;
import aws.smithy.kotlin.runtime.time.ParseException;
import base.Pair;
import base.Unit;
import bindings.Binding;
import com.amplifyframework.storage.s3.AWSS3StoragePlugin;
import coroutines.ContextElement;
import coroutines.Key;
import errors.ErrorReporter;
import flows.AsyncUpdateTask;
import flowscope.SafeFlow;
import functions.BiMapper;
import functions.Mapper;
import helpers.EdgeTreatment;
import iterables.FeedLoveList;
import iterables.ListExtensions;
import jobs.CallbackHolder;
import jobs.ChildHandle;
import jobs.JobImpl;
import jobs.UnconfinedDispatcher;
import ranges.IntProgression;
import ranges.IntRange;
import sinks.Sink;
import stores.Store;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

public final class BinaryFunction implements BiMapper {
    /**
     * Selects the branch in invoke; values 0 to 8 have their own case and any other value falls
     * through to the Binding branch.
     */
    public final int caseIndex;
    /**
     * Object the selected case operates on; its required type differs per case (Store, char array,
     * parser array, string list and so on).
     */
    public final Object captured;

    public BinaryFunction(int i, Object obj) {
        this.caseIndex = i;
        this.captured = obj;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.caseIndex) {
            case 0: {
                Store store = (Store)this.captured;
                String name = (String)p0;
                List values = (List)p1;
                // The getClass() calls here and in the other cases act as null checks, throwing
                // NullPointerException for a null argument.
                name.getClass();
                values.getClass();
                DeepLinkHolder entries = store.entries;
                Iterable iterable = (Iterable)values;
                entries.getClass();
                List list = (List)((Map)entries.values).get(name);
                // Existing values under name become a set to filter against; when name has no
                // entry, FeedLoveList.INSTANCE is used instead.
                Set set = list != null ? ListExtensions.toSet((Iterable)list) : FeedLoveList.INSTANCE;
                ArrayList added = new ArrayList();
                Iterator iterator = iterable.iterator();
                Object next;
                while (iterator.hasNext()) {
                    next = iterator.next();
                    // Only values missing from the existing list are kept, but duplicates inside
                    // the incoming list are not collapsed: existing [a] plus incoming [a, b, b]
                    // appends [b, b].
                    if (!set.contains(next)) {
                        added.add(next);
                    }
                }
                entries.appendAll(name, added);
                return Unit.INSTANCE;
            }
            case 1: {
                return AWSS3StoragePlugin.b((AWSS3StoragePlugin)this.captured, (String)p0, (String)p1);
            }
            case 2: {
                ConstraintTracker tracker = (ConstraintTracker)this.captured;
                String name = (String)p0;
                List values = (List)p1;
                name.getClass();
                values.getClass();
                Iterator iterator2 = values.iterator();
                while (iterator2.hasNext()) {
                    String value = (String)iterator2.next();
                    value.getClass();
                    // The name is validated once per value, so an empty list adds nothing and
                    // never validates the name.
                    EdgeTreatment.validate(name);
                    EdgeTreatment.add(tracker, name, value);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                char[] chars = (char[])this.captured;
                CharSequence text = (CharSequence)p0;
                int start = ((Integer)p1).intValue();
                text.getClass();
                // Finds the first of the captured characters at or after start; a hit at index i
                // is reported as (i, 1) because each delimiter is one character long, e.g. chars
                // {','} in "a,b" from 0 gives (1, 1).
                int index = StringUtils2.indexOfAny(text, chars, start, false);
                return index < 0 ? null : new Pair(index, 1);
            }
            case 4: {
                List list = (List)this.captured;
                CharSequence charSequence = (CharSequence)p0;
                int n = ((Integer)p1).intValue();
                charSequence.getClass();
                Collection collection = (Collection)list;
                Pair pair = null;
                // first of the strings found at or after n, as (index, string)
                Pair match;
                search: {
                    // With exactly one candidate the search is a plain indexOf of that string
                    // starting at n.
                    if (collection.size() == 1) {
                        Iterable iterable = (Iterable)collection;
                        Object single;
                        if (iterable instanceof List) {
                            List singleList = (List)iterable;
                            int size = singleList.size();
                            if (size == 0) {
                                throw new NoSuchElementException("List is empty.");
                            }
                            if (size != 1) {
                                ErrorReporter.report("List has more than one element.");
                                return null;
                            }
                            single = singleList.get(0);
                        } else {
                            Iterator iterator3 = iterable.iterator();
                            if (!iterator3.hasNext()) {
                                throw new NoSuchElementException("Collection is empty.");
                            }
                            single = iterator3.next();
                            if (iterator3.hasNext()) {
                                ErrorReporter.report("Collection has more than one element.");
                                return null;
                            }
                        }
                        String next = (String)single;
                        int index2 = StringUtils2.indexOf(charSequence, next, n, false, 4);
                        if (index2 >= 0) {
                            match = new Pair(index2, next);
                        } else {
                            match = null;
                        }
                    } else {
                        // A negative start is clamped to 0; positions run up to and including the
                        // text length, so an empty candidate can still match at the very end.
                        int startIndex = n;
                        if (startIndex < 0) {
                            startIndex = 0;
                        }
                        IntProgression range = new IntRange(startIndex, charSequence.length(), 1);
                        // String input uses String.regionMatches directly; any other CharSequence
                        // goes through StringUtils2.regionMatches in an otherwise identical loop.
                        boolean string = charSequence instanceof String;
                        int step = range.step;
                        int last = range.last;
                        int first = startIndex;
                        if (string) {
                            if ((step > 0 && first <= last) || (step < 0 && last <= first)) {
                                while (true) {
                                    String found = null;
                                    Iterator candidates = collection.iterator();
                                    while (candidates.hasNext()) {
                                        String candidate = (String)candidates.next();
                                        // At each position candidates are tried in collection
                                        // order and the first that matches wins, so for ["ab",
                                        // "abc"] in "xabc" the match is (1, "ab") even though
                                        // "abc" also starts there.
                                        if (candidate.regionMatches(0, (String)charSequence, first, candidate.length())) {
                                            found = candidate;
                                            break;
                                        }
                                    }
                                    if (found != null) {
                                        match = new Pair(first, found);
                                        break search;
                                    }
                                    // The end test comes after trying the position, so last itself
                                    // is searched before the loop stops.
                                    if (first == last) {
                                        break;
                                    }
                                    first += step;
                                }
                                match = null;
                            } else {
                                match = null;
                            }
                        } else if ((step > 0 && first <= last) || (step < 0 && last <= first)) {
                            while (true) {
                                String found = null;
                                Iterator candidates = collection.iterator();
                                while (candidates.hasNext()) {
                                    String candidate = (String)candidates.next();
                                    if (StringUtils2.regionMatches(candidate, 0, charSequence, first, candidate.length(), false)) {
                                        found = candidate;
                                        break;
                                    }
                                }
                                if (found != null) {
                                    match = new Pair(first, found);
                                    break search;
                                }
                                if (first == last) {
                                    break;
                                }
                                first += step;
                            }
                            match = null;
                        } else {
                            match = null;
                        }
                    }
                }
                if (match != null) {
                    // The matched string is replaced by its length, so callers get (start index,
                    // match length), the same shape as case 3; for the "xabc" example that is (1,
                    // 2).
                    pair = new Pair(match.first, ((String)match.second).length());
                }
                return pair;
            }
            case 5: {
                BiMapper[] parsers = (BiMapper[])this.captured;
                String input = (String)p0;
                Integer boxedStart = (Integer)p1;
                int start = boxedStart.intValue();
                input.getClass();
                CheckResult result = null;
                forLoop:
                for (int length = parsers.length, i = 0; i < length; ++i) {
                    try {
                        result = (CheckResult)parsers[i].invoke(input, boxedStart);
                        break forLoop;
                    }
                    catch (ParseException ex) {
                        continue;
                    }
                }
                // A null result ends in a ParseException at the start index. This happens with an
                // empty parser array, when every parser throws, or when a parser returns null.
                if (result != null) {
                    return result;
                }
                throw new ParseException(input, start, "no alternatives matched");
            }
            case 6: {
                Sink sink = (Sink)this.captured;
                String name = (String)p0;
                List values = (List)p1;
                name.getClass();
                values.getClass();
                // Turns the name and its values, joined by ';', into one line prefixed by "name: "
                // and ending in CRLF, then writes it to the sink together with its length.
                String wrapped = ListExtensions.joinToString((Iterable)values, ";", name.concat(": "), "\r\n", null, 56);
                sink.write(wrapped.length(), wrapped);
                return Unit.INSTANCE;
            }
            case 7: {
                AsyncUpdateTask task = (AsyncUpdateTask)this.captured;
                int count = ((Integer)p0).intValue();
                ContextElement element = (ContextElement)p1;
                // count is the running tally handed in by the caller; each element is compared
                // with the task's own context entry under the same key.
                final Key key = element.getKey();
                final ContextElement value = task.context.get(key);
                // For the job key, the emitting job is found by climbing from element through
                // SafeFlow parent handles until reaching the task's job, a holder that is not a
                // SafeFlow, or null.
                if (key == UnconfinedDispatcher.KEY) {
                    CallbackHolder currentContext = (CallbackHolder)value;
                    CallbackHolder owner = (CallbackHolder)element;
                    // climb out of scoped wrappers to the job that really emits
                    while (true) {
                        CallbackHolder callbackHolder = null;
                        if (owner == null) {
                            owner = null;
                            break;
                        }
                        if (owner == currentContext) {
                            break;
                        }
                        if (!(owner instanceof SafeFlow)) {
                            break;
                        }
                        final SafeFlow collector = (SafeFlow)owner;
                        final ChildHandle jobHandle;
                        if ((jobHandle = (ChildHandle)JobImpl.parentHandle.get(collector)) != null) {
                            callbackHolder = jobHandle.getParent();
                        }
                        owner = callbackHolder;
                    }
                    // If the climb stopped anywhere other than the task's job, the emission came
                    // from another coroutine and is rejected.
                    if (owner != currentContext) {
                        throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " + owner + ", expected child of " + currentContext + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'").toString());
                    }
                    // A matching job counts only when the task actually has one, so a null job on
                    // both sides leaves count unchanged.
                    if (currentContext != null) {
                        ++count;
                    }
                }
                else if (element != value) {
                    // Any other element that differs from the task's entry sets count to
                    // Integer.MIN_VALUE, so later increments still leave it negative.
                    count = Integer.MIN_VALUE;
                }
                else {
                    ++count;
                }
                return count;
            }
            case 8: {
                DeepLinkHolder holder = (DeepLinkHolder)this.captured;
                String name = (String)p0;
                List values = (List)p1;
                name.getClass();
                values.getClass();
                // Unlike case 0, values are appended as given, with no duplicate filtering.
                holder.appendAll(name, (Iterable)values);
                return Unit.INSTANCE;
            }
        }
        // Every caseIndex outside 0 to 8 ends here, binding the captured Mapper to the two
        // strings.
        final Mapper stream = (Mapper)this.captured;
        final String s3 = (String)p0;
        final String value2 = (String)p1;
        s3.getClass();
        value2.getClass();
        return new Binding(stream, s3, value2, null);
    }
}
