// Stand-in for a dependency-injected service module (renamed services.ServiceModule): the
// dependencies its factory resolved.
package services;

import android.content.Context;

import java.util.concurrent.Executor;

import http.HttpClient;
import profiles.ProfileRequester;
import requestconfig.RequestConfigBuilder;

public class ServiceModule {
    public Context context;
    public HttpClient httpClient;
    public ProfileRequester profileRequester;
    public RequestConfigBuilder requestConfig;
    public Executor executor;
    public ProfileRequester fallbackRequester;
    public Object apiClient;
    public Object imageHelper;
    public ProfileRequester mediaRequester;
}
