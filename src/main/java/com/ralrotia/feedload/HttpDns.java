/*
 * Implements OkHttp's Dns by sending A queries with dnsjava to the single server in HTTPDNS_IP,
 * keeping answers in one dnsjava Cache shared by all hosts. It falls back to the system resolver
 * when it is disabled or finds nothing. lookup keeps one DnsResolver per host in a map guarded by
 * the HttpDns monitor, and each resolver serializes its own queries. The shared enabled flag is
 * cleared by callers through setEnabled, or once two queries have failed while the network was
 * available. setNetworkType empties the cache when the network type changes. The single instance
 * comes from getInstance.
 */
package com.ralrotia.feedload;

import com.ralrotia.commonutils.AppContextHolder;
import com.ralrotia.commonutils.NetworkUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.Dns;

import org.xbill.DNS.AAAARecord;
import org.xbill.DNS.ARecord;
import org.xbill.DNS.Cache;
import org.xbill.DNS.DClass;
import org.xbill.DNS.Message;
import org.xbill.DNS.Name;
import org.xbill.DNS.RRset;
import org.xbill.DNS.Record;
import org.xbill.DNS.Resolver;
import org.xbill.DNS.Section;
import org.xbill.DNS.SimpleResolver;
import org.xbill.DNS.Type;

public class HttpDns implements Dns {

    /**
     * Server address given to every DnsResolver's SimpleResolver.
     */
    private static final String HTTPDNS_IP = "119.29.29.29";

    /**
     * Failures counted across all hosts, and only while the network was available; nothing resets
     * it.
     */
    private int failCount = 0;
    /**
     * While false, lookup creates and uses no resolver and goes straight to Dns.SYSTEM; read and
     * written under the HttpDns monitor.
     */
    private boolean enabled = true;
    /**
     * Starts at -1 and the constructor sets the current type, so a later setNetworkType with the
     * same value keeps the cache.
     */
    private int networkType = -1;
    /**
     * Shared by every DnsResolver, so a changed network type clears cached addresses for all hosts
     * at once.
     */
    private Cache dnsCache = new Cache();
    /**
     * One resolver per host name, created on first lookup and never removed.
     */
    private HashMap<String, DnsResolver> resolvers = new HashMap<>();

    private HttpDns(){
        networkType = NetworkUtils.getNetworkType(AppContextHolder.getAppContext());
    }

    /**
     * The holder class is initialized on first call, and JVM class initialization creates the
     * instance exactly once.
     */
    public static HttpDns getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Fetches or creates the host's resolver under the HttpDns lock, but resolves outside that
     * lock, so a slow query for one host does not block lookups of other hosts. A null result or a
     * disabled state falls back to Dns.SYSTEM, which throws UnknownHostException when it cannot
     * resolve the host either.
     */
    @Override
    public List<InetAddress> lookup(String host) throws UnknownHostException {
        DnsResolver resolver = null;
        synchronized (this) {
            if (enabled) {
                resolver = resolvers.get(host);
                if (null == resolver) {
                    resolver = new DnsResolver();
                    resolvers.put(host, resolver);
                }
            }
        }

        if (null != resolver) {
            List<InetAddress> result = resolver.resolve(host);
            if (result != null) {
                return result;
            }
        }
        return Dns.SYSTEM.lookup(host);
    }

    /**
     * Only flips the flag while the network is available, so setEnabled(false) called while
     * offline leaves it true. A failing availability check disables the resolver instead.
     */
    public void setEnabled(boolean enabled) {
        try {
            synchronized (this) {
                if (this.enabled != enabled && NetworkUtils.isNetworkAvailable(AppContextHolder.getAppContext())) {
                    this.enabled = enabled;
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
            synchronized (this) {
                this.enabled = false;
            }
        }
    }

    public void setNetworkType(int networkType) {
        try {
            if (this.networkType != networkType) {
                this.networkType = networkType;
                // Addresses learned on one network type are not reused after a switch.
                dnsCache.clearCache();
            }
        } catch(Exception e) {
            e.printStackTrace();
            synchronized (this) {
                this.enabled = false;
            }
        }
    }

    private final static class InstanceHolder {
        private final static HttpDns instance = new HttpDns();
    }

    /**
     * Resolver for one host; if SimpleResolver cannot be built, resolver stays null and every
     * uncached query fails and counts toward failCount.
     */
    private class DnsResolver {
        private Resolver resolver;

        private DnsResolver() {
            try {
                resolver = new SimpleResolver(HTTPDNS_IP);
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
        }

        /**
         * Returns cached addresses first, otherwise sends an A query and caches each A or AAAA
         * answer. It returns null when nothing was found or an exception occurred, which makes
         * lookup fall back.
         */
        private List<InetAddress> resolve(String host) throws UnknownHostException {
            synchronized (this) {
                try {
                    List<InetAddress> addresses = new ArrayList<>();
                    Name name = Name.fromString(host, Name.root);
                    RRset[] rrsets = dnsCache.findAnyRecords(name, Type.A);
                    if (null != rrsets && rrsets.length > 0 ) {
                        for(RRset rrset : rrsets) {
                            // Only the first record of each cached RRset is used, so a host cached
                            // with three A records yields one address per set.
                            Iterator<Record> records = rrset.rrs(false);
                            if (records.hasNext()) {
                                Record record = records.next();
                                if( record.getType() == Type.A ) {
                                    addresses.add(((ARecord)record).getAddress());
                                } else if( record.getType() == Type.AAAA ) {
                                    addresses.add(((AAAARecord)record).getAddress());
                                }
                            }
                        }
                        if (addresses.size() > 0) {
                            return addresses;
                        }
                    }

                    // Only type A is asked for; AAAA answers are still taken if the server
                    // includes them.
                    Message query = Message.newQuery(Record.newRecord(name, Type.A, DClass.IN));
                    Message response = resolver.send(query);
                    Record[] records = response.getSectionArray(Section.ANSWER);
                    for(Record record : records) {
                        if( record.getType() == Type.A ) {
                            addresses.add(((ARecord)record).getAddress());
                            // withName stores the answer under the queried name, so an A record
                            // reached through a CNAME is cached for the original host. The
                            // credibility argument is the highest int value.
                            dnsCache.addRecord(record.withName(name), Integer.MAX_VALUE, null);
                        } else if( record.getType() == Type.AAAA ) {
                            addresses.add(((AAAARecord)record).getAddress());
                            dnsCache.addRecord(record.withName(name), Integer.MAX_VALUE, null);
                        }
                    }
                    if (addresses.size() > 0) {
                        return addresses;
                    } else {
                        return null;
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                    // Failures while offline are not counted, so a network outage alone never
                    // disables the resolver.
                    if (NetworkUtils.isNetworkAvailable(AppContextHolder.getAppContext())) {
                        synchronized (HttpDns.this) {
                            failCount++;
                            // Example: the second failure with the network up sets enabled to
                            // false, and later lookups go to the system resolver.
                            if (failCount >= 2) {
                                HttpDns.this.enabled = false;
                            }
                        }
                    }
                }
                return null;
            }
        }
    }
}
