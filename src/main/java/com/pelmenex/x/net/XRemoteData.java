/*
 * Keeps versioned text data for each identifier on local storage and refreshes it from a server.
 * getRemoteData queues the caller's listener and DataInfo and sends a request with the highest
 * version the client already has. It then returns at once the best copy on hand: the bundled
 * internal file when it is newer than the local copy or no local copy exists, otherwise the local
 * file. The shared response listener later pops the oldest queued pair, replaces that identifier's
 * local directory with the new version file, records it in LocalIndex and saves the index.
 * LocalIndex, the response listener and getRemoteData all build paths with one shared
 * StringBuilder, and each empties it after use.
 */
package com.pelmenex.x.net;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.pelmenex.x.secure.Secure;
import com.pelmenex.x.serialization.Xpsl;
import com.pelmenex.x.serialization.XpslParser;

public class XRemoteData {

    /**
     * Called from the response listener with the received data text, or with an empty string when
     * the server sent a version but no data; it is not called when the response has an error.
     */
    public static interface Listener {

        void onServerDataReceived(String result);
    }

    /**
     * Describes one data set: identifier names its folder on disk and is sent to the server,
     * internalLocation is the internal directory holding the bundled copy, and internalVersion is
     * that copy's version; both strings must be non-null.
     */
    public static class DataInfo {

        private String identifier;
        private String internalLocation;
        private int internalVersion;

        public DataInfo(String identifier, String internalLocation, int internalVersion) {
            if (identifier == null) {
                throw new IllegalArgumentException("identifier cannot be null.");
            }

            if (internalLocation == null) {
                throw new IllegalArgumentException("internalLocation cannot be null.");
            }

            this.identifier = identifier;
            this.internalLocation = internalLocation;
            this.internalVersion = internalVersion;
        }

        public String getIdentifier() {
            return identifier;
        }

        public String getInternalLocation() {
            return internalLocation;
        }

        public int getInternalVersion() {
            return internalVersion;
        }
    }

    /**
     * In-memory index of stored versions, kept as two parallel arrays where versions.get(i)
     * belongs to identifiers.get(i); every change must touch both arrays at the same index to keep
     * them aligned, and lookups compare identifiers with equals.
     */
    private class LocalIndex {

        private final Array<String> identifiers;
        private final IntArray versions;

        public LocalIndex() {
            identifiers = new Array<>();
            versions = new IntArray();
        }

        /**
         * Appends without checking for duplicates; the response listener removes an existing entry
         * before adding, so each identifier is listed once.
         */
        public void add(String identifier, int version) {
            identifiers.add(identifier);
            versions.add(version);
        }

        /**
         * Removing from both arrays at the found index keeps the pairing intact; an unknown
         * identifier is ignored.
         */
        public void remove(String identifier) {
            int index = identifiers.indexOf(identifier, false);

            if (index != -1) {
                identifiers.removeIndex(index);
                versions.removeIndex(index);
            }
        }

        public boolean exists(String identifier) {
            return identifiers.contains(identifier, false);
        }

        /**
         * Returns -1 for an unknown identifier, which getRemoteData treats as having no local
         * copy.
         */
        public int getVersion(String identifier) {
            int index = identifiers.indexOf(identifier, false);
            return index != -1 ? versions.get(index) : -1;
        }

        /**
         * Writes the index to <clientIdentifier>/xrd-index.xpsl, replacing the old file; with no
         * entries nothing is written, so an emptied index leaves the previous file on disk.
         */
        public void save() {
            if (identifiers.size != 0) {
                locationBuilder.append(clientIdentifier);
                locationBuilder.append('/');
                locationBuilder.append(INDEX_FILE);

                FileHandle locationHandle = Gdx.files.local(locationBuilder.toString());

                // Emptying the shared builder right after toString keeps the next path from
                // starting with this one.
                locationBuilder.length = 0;

                locationHandle.writeString(xpsl.getWriter()
                                               .writePair("identifiers", identifiers)
                                               .writePair("versions", versions)
                                               .toString(), false);
                // The writer is shared through xpsl, so it is cleared after serializing and the
                // next document starts empty.
                xpsl.getWriter().clear();
            }
        }

        /**
         * Replaces the in-memory entries with the saved file; libGDX reports length 0 for a
         * missing file, so on a first run the arrays stay as they are.
         */
        public void load() {
            locationBuilder.append(clientIdentifier);
            locationBuilder.append('/');
            locationBuilder.append(INDEX_FILE);

            FileHandle locationHandle = Gdx.files.local(locationBuilder.toString());

            locationBuilder.length = 0;

            if (locationHandle.length() != 0) {
                identifiers.clear();
                versions.clear();

                // Reads both lists back into the same arrays in saved order, restoring the
                // pairing, then frees the parsed tree.
                XpslParser.Root data = xpsl.getParser().parse(locationHandle.readString("UTF-8"));
                data.getChild("identifiers").getStringList(identifiers);
                data.getChild("versions").getIntList(versions);
                data.free();
            }
        }

        /**
         * Drops all entries and deletes the whole client directory, removing every stored data
         * file along with the index file; nothing happens when the index file is missing or empty.
         */
        public void delete() {
            locationBuilder.append(clientIdentifier);
            locationBuilder.append('/');
            locationBuilder.append(INDEX_FILE);

            FileHandle locationHandle = Gdx.files.local(locationBuilder.toString());

            locationBuilder.length = 0;

            if (locationHandle.length() != 0) {
                identifiers.clear();
                versions.clear();

                Gdx.files.local(clientIdentifier).deleteDirectory();
            }
        }
    }

    // Responses arrive in request order, so the oldest pending listener and data info belong to each response.
    private final Http.Response.Listener responseListener = new Http.Response.Listener() {

        // On error the oldest queued pair is dropped without calling its listener, so later
        // responses still line up with their requests.
        @Override
        public void onResponse(Http.Request request, Http.Response response) {
            if (response.hasError()) {
                listeners.removeIndex(0);
                dataInfos.removeIndex(0);
            } else {
                final char[] content = response.getContent();
                // The first char of the body holds the data version as its numeric code, and the
                // remaining chars are the data itself.
                final int dataVersion = content[0];

                response.releaseContent();

                final Listener listener = listeners.get(0);
                final DataInfo dataInfo = dataInfos.get(0);
                final String identifier = dataInfo.getIdentifier();

                listeners.removeIndex(0);
                dataInfos.removeIndex(0);

                locationBuilder.append(clientIdentifier);
                locationBuilder.append('/');
                locationBuilder.append(identifier);

                // The old version sits in <clientIdentifier>/<identifier>/, so deleting that
                // directory leaves only the new file; e.g. with version 3 stored and 4 received,
                // 3.xrd is removed before 4.xrd is written.
                if (index.exists(identifier)) {
                    index.remove(identifier);
                    Gdx.files.local(locationBuilder.toString()).deleteDirectory();
                }

                index.add(identifier, dataVersion);

                // The path grows to <clientIdentifier>/<identifier>/<version>.xrd, e.g.
                // game/levels/4.xrd.
                locationBuilder.append('/');
                locationBuilder.append(dataVersion);
                locationBuilder.append(DOT_FILE_EXTENSION);

                final String location = locationBuilder.toString();

                locationBuilder.length = 0;

                // A one-char body carries a version but no data, so an empty unencrypted file is
                // stored and the listener gets an empty string.
                if (content.length == 1) {
                    Gdx.files.local(location).writeString("", false);
                    index.save();

                    if (listener != null) {
                        listener.onServerDataReceived("");
                    }
                } else {
                    // Starts at offset 1 to skip the version char.
                    final String result = new String(content, 1, content.length - 1);

                    // With a Secure the file holds encrypted text, matching the decrypt in
                    // getRemoteData, while the listener receives the plain text.
                    if (secure != null) {
                        Gdx.files.local(location).writeString(secure.encryptString(result), false);
                    } else {
                        Gdx.files.local(location).writeString(result, false);
                    }

                    // The index is saved only after the data file is written.
                    index.save();

                    if (listener != null) {
                        listener.onServerDataReceived(result);
                    }
                }
            }
        }
    };

    /**
     * Sent as the feature version with each request.
     */
    public static final String VERSION = "1";
    /**
     * Base address that every request built in getRemoteData is sent to.
     */
    public static final String SERVER_URL = "http://data.example/x/XRemoteData.php";
    public static final String FILE_EXTENSION = "xrd";
    public static final String DOT_FILE_EXTENSION = "." + FILE_EXTENSION;
    /**
     * Name of the index file inside the client directory.
     */
    public static final String INDEX_FILE = "xrd-index.xpsl";

    /**
     * Query parameter names that getRemoteData adds to each request.
     */
    public static final String FORCE_UPDATE_PROP = "fup";
    public static final String FEATURE_VERSION_PROP = "fver";
    public static final String CLIENT_VERSION_PROP = "cver";
    public static final String CLIENT_DATA_VERSION_PROP = "cdver";
    public static final String DATA_IDENTIFIER_PROP = "did";
    public static final String CLIENT_IDENTIFIER_PROP = "cid";


    /**
     * Parallel FIFO queues in which index 0 of each belongs to the oldest unanswered request;
     * listener entries may be null.
     */
    private final Array<Listener> listeners;
    private final Array<DataInfo> dataInfos;
    private final LocalIndex index;
    private final String clientIdentifier;
    private final int clientVersion;
    private final Http http;
    /**
     * Shared path builder; each user sets length to 0 after toString so the next path starts
     * empty.
     */
    private final com.badlogic.gdx.utils.StringBuilder locationBuilder;
    /**
     * May be null, in which case data is stored and read as plain text.
     */
    private final Secure secure;
    private final Xpsl xpsl;
    /**
     * Sent as fup=1 or fup=0 with each later request.
     */
    private boolean forceUpdate;

    /**
     * clientIdentifier, http and xpsl are required, while secure is optional.
     */
    public XRemoteData(String clientIdentifier, int clientVersion, Http http, Secure secure, Xpsl xpsl) {
        if (clientIdentifier == null) {
            throw new IllegalArgumentException("clientIdentifier cannot be null.");
        }

        if (http == null) {
            throw new IllegalArgumentException("http cannot be null.");
        }

        if (xpsl == null) {
            throw new IllegalArgumentException("xpsl cannot be null.");
        }

        this.index = new LocalIndex();
        this.locationBuilder = new com.badlogic.gdx.utils.StringBuilder(128);
        this.listeners = new Array<>();
        this.dataInfos = new Array<>();

        this.clientIdentifier = clientIdentifier;
        this.clientVersion = clientVersion;
        this.http = http;
        this.secure = secure;
        this.xpsl = xpsl;

        // Loading comes last because LocalIndex.load uses locationBuilder, clientIdentifier and
        // xpsl, which must already be assigned.
        index.load();
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public boolean isForceUpdate() {
        return this.forceUpdate;
    }

    public String getClientIdentifier() {
        return clientIdentifier;
    }

    public Http getHttp() {
        return http;
    }

    public Secure getSecure() {
        return secure;
    }

    public int getClientVersion() {
        return clientVersion;
    }

    /**
     * Deletes all stored data for this client, after which getVersion returns -1 for every
     * identifier and getRemoteData falls back to internal files until new responses arrive.
     */
    public void clearIndex() {
        index.delete();
    }

    /**
     * Returns the data available now and later delivers the server's answer to listener; the pair
     * is queued before sending so the response listener can find it.
     */
    public String getRemoteData(DataInfo dataInfo, Listener listener) {
        if (dataInfo == null) {
            throw new IllegalArgumentException("dataInfo cannot be null");
        }

        listeners.add(listener);
        dataInfos.add(dataInfo);

        final String identifier = dataInfo.getIdentifier();
        final int localVersion = index.getVersion(identifier);
        final int internalVersion = dataInfo.getInternalVersion();
        // The server is told the newest version the client can already read, e.g. local 2 and
        // internal 5 send cdver=5, local 6 and internal 5 send cdver=6.
        final int highestVersion = localVersion > internalVersion ? localVersion : internalVersion;

        http.getRequestSender()
            .setListener(responseListener)
            .setPrintStackTraceOnFailed(false)
            .setUrl(http.getUrlBuilder().clear().setUrl(SERVER_URL)
                        .addProperty(FORCE_UPDATE_PROP, forceUpdate ? "1" : "0")
                        .addProperty(FEATURE_VERSION_PROP, VERSION)
                        .addProperty(CLIENT_VERSION_PROP, String.valueOf(clientVersion))
                        .addProperty(CLIENT_DATA_VERSION_PROP, String.valueOf(highestVersion))
                        .addProperty(DATA_IDENTIFIER_PROP, identifier)
                        .addProperty(CLIENT_IDENTIFIER_PROP, clientIdentifier)
                        .build())
            .send();

        // Uses the bundled file when no local copy exists or it is older; at equal versions the
        // local copy wins, e.g. local 2 and internal 5 read
        // <internalLocation>/<clientIdentifier>/<identifier>/5.xrd.
        if (localVersion == -1 || localVersion < internalVersion) {
            String internalDir = dataInfo.getInternalLocation();

            locationBuilder.append(internalDir);

            // A separator is added only when internalLocation lacks one; an empty internalLocation
            // makes charAt throw StringIndexOutOfBoundsException.
            if (internalDir.charAt(internalDir.length() - 1) != '/') {
                locationBuilder.append('/');
            }

            locationBuilder.append(clientIdentifier);
            locationBuilder.append('/');
            locationBuilder.append(identifier);
            locationBuilder.append('/');
            locationBuilder.append(internalVersion);
            locationBuilder.append(DOT_FILE_EXTENSION);

            final String internalLocation = locationBuilder.toString();

            locationBuilder.length = 0;

            return Gdx.files.internal(internalLocation).readString();
        } else {
            locationBuilder.append(clientIdentifier);
            locationBuilder.append('/');
            locationBuilder.append(identifier);
            locationBuilder.append('/');
            locationBuilder.append(localVersion);
            locationBuilder.append(DOT_FILE_EXTENSION);

            final String localLocation = locationBuilder.toString();

            locationBuilder.length = 0;

            // Local files are decrypted when a Secure is set, matching how the response listener
            // wrote them.
            return secure != null ? secure.decryptString(Gdx.files.local(localLocation).readString()) : Gdx
                .files.local(localLocation).readString();
        }
    }
}
