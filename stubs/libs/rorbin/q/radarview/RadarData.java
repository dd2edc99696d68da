// Stand-in for RadarView (rorbin.q.radarview): one data set drawn as a polygon over the radar's vertices.
package rorbin.q.radarview;

import java.util.ArrayList;
import java.util.List;

public class RadarData {
    private final List<Float> value;

    public RadarData(List<Float> value) {
        this.value = value == null ? new ArrayList<Float>() : value;
    }

    public List<Float> getValue() {
        return value;
    }
}
