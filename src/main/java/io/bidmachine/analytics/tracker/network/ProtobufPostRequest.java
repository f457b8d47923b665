/*
 * POSTs a list of event records as one protobuf SDKAnalyticPayload with content type
 * application/x-protobuf. The body groups records by their context string: one Metric per distinct
 * context, holding one MetricData per record. Each MetricData carries the record's timestamp,
 * name, string dimensions and double measures. The record list is kept so EventDispatcher can tell
 * which stored records a request covered when its outcome arrives.
 */
package io.bidmachine.analytics.tracker.network;

import io.bidmachine.analytics.Utils;
import io.bidmachine.analytics.entity.EventRecord;
import io.bidmachine.protobuf.analytics.SDKAnalyticPayload;

import java.net.URLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ProtobufPostRequest extends NetworkRequest {

    /**
     * Stored as passed, not copied; getEvents returns this same list.
     */
    private final List<EventRecord> events;

    public ProtobufPostRequest(String url, List<EventRecord> events) {
        super(HttpMethod.Post, url);
        this.events = events;
    }

    @Override
    void configureConnection(URLConnection connection) {
        connection.setRequestProperty("Content-Type", "application/x-protobuf");
    }

    @Override
    byte[] buildBody() {
        try {
            // Keyed by context: records A(ctx1), B(ctx2), C(ctx1) give two Metric entries, with
            // ctx1 holding A then C and ctx2 holding B.
            Map<String, SDKAnalyticPayload.Metric.Builder> metricMap = new HashMap<>();
            for (EventRecord event : events) {
                SDKAnalyticPayload.Metric.Builder metric = metricMap.get(event.getContext());
                if (null == metric) {
                    metric = SDKAnalyticPayload.Metric
                            .newBuilder()
                            .setContext(event.getContext());
                    metricMap.put(event.getContext(), metric);
                }
                metric.addData(toMetricData(event));
            }
            SDKAnalyticPayload.Builder payload = SDKAnalyticPayload
                    .newBuilder();
            // The order of Metric entries in the payload follows HashMap iteration, which is
            // unspecified, not the order of the records.
            for (SDKAnalyticPayload.Metric.Builder metric : metricMap.values()) {
                payload.addMetrics(metric);
            }
            return payload.build().toByteArray();
        } catch (Throwable ignored) {
        }
        // Any error while building returns null, which NetworkRequest.connect treats like an empty
        // body.
        return null;
    }

    private SDKAnalyticPayload.Metric.MetricData toMetricData(EventRecord event) {
        try {
            SDKAnalyticPayload.Metric.MetricData.Builder metricData = SDKAnalyticPayload.Metric.MetricData.newBuilder()
                    .setTs(Utils.msToTimestamp(event.getTimestamp()))
                    .setName(event.getName());
            JSONObject dimensions = event.getDimensions();
            if (dimensions.length() > 0) {
                Iterator<String> dimIterator = dimensions.keys();
                while (dimIterator.hasNext()) {
                    String name = dimIterator.next();
                    // optString turns each value into text, so a number stored as a dimension is
                    // sent in its string form.
                    String value = dimensions.optString(name);
                    metricData.addDimensions(SDKAnalyticPayload.Metric.MetricData.Dimension
                            .newBuilder()
                            .setName(name)
                            .setValue(value));
                }
            }
            JSONObject measurements = event.getMetrics();
            if (measurements.length() > 0) {
                Iterator<String> measIterator = measurements.keys();
                while (measIterator.hasNext()) {
                    String name = measIterator.next();
                    // optDouble gives NaN when the value cannot be read as a number.
                    double value = measurements.optDouble(name);
                    metricData.addMeasures(SDKAnalyticPayload.Metric.MetricData.Measure.newBuilder()
                            .setName(name)
                            .setValue(value));
                }
            }
            return metricData.build();

        } catch (Throwable ignored) {
        }
        return null;
    }

    @Override
    ProtobufPostRequest self() {
        return this;
    }

    public List<EventRecord> getEvents() {
        return events;
    }

}
