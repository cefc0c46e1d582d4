// Stand-in for kotlinx.serialization's internal ObjectSerializer (kotlinx.serialization.internal,
// not public API, R8-renamed): the serializer of a Kotlin object, whose class annotations (a) are
// copied into its descriptor; named by library code merged into DispatchingFunction (kind 19).
package w9;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.List;

public final class u_2 {
    public final String serialName;
    public final List<Annotation> a;

    public u_2(String serialName, List<Annotation> a) {
        this.serialName = serialName;
        this.a = a;
    }

    public u_2(String serialName) {
        this(serialName, Collections.<Annotation>emptyList());
    }
}
