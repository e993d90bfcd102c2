/*
 * Builds protobuf SDK requests, sends them and parses the server's SDKResponse, returning null on
 * failure. A config request is one serialized ConfigRequest posted to the config URL. Otherwise
 * each serialized UploadDataRequest is wrapped, compressed, encrypted and queued. The queue is
 * then handed to a socket batch sender, or to an HTTP batch sender that gets a hand-built request
 * header per item. The header comes from the harvester's header factory; a null header flags the
 * harvester and sends nothing.
 */
package welvilio.transfer;

import welvilio.com.welvilio.agent.android.CompressUtil;
import welvilio.com.welvilio.agent.android.harvest.HarvestConfig;
import welvilio.com.welvilio.agent.android.harvest.HarvestEngine;
import welvilio.com.welvilio.agent.android.util.CryptoUtil;
import welvilio.log.AgentLog;
import welvilio.log.AgentLogFactory;
import welvilio.protobuf.ProtoParseException;

import com.welvilio.agent.android.AgentConfig;
import com.welvilio.sdk.proto.PBSDKTransfer$ConfigRequest;
import com.welvilio.sdk.proto.PBSDKTransfer$SDKProtoHeader$Builder;
import com.welvilio.sdk.proto.PBSDKTransfer$SDKRequest;
import com.welvilio.sdk.proto.PBSDKTransfer$SDKRequest$Builder;
import com.welvilio.sdk.proto.PBSDKTransfer$SDKResponse;
import com.welvilio.sdk.proto.PBSDKTransfer$UploadDataRequest;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class DataSender
{
    private static AgentLog logger = AgentLogFactory.getLogger();
    /**
     * Static, so every DataSender instance shares it and upload sends run one at a time; the
     * config path never takes it.
     */
    private static Lock lock = new ReentrantLock();
    private HttpBatchSender httpSender;
    private ConfigSender configSender;
    private SocketBatchSender socketSender;
    /**
     * Both queues live as long as this instance and keep items from earlier calls; the size check
     * before each offer caps them at 11 items.
     */
    private Queue httpQueue = new LinkedList();
    private Queue socketQueue = new LinkedList();
    private HarvestEngine harvester;
    private AgentConfig agentConfig;

    public DataSender(HarvestEngine harvestEngine)
    {
        harvester = harvestEngine;
        agentConfig = harvestEngine.getAgentConfig();
    }

    /**
     * The list holds serialized protobuf bytes: for a config request only element 0 is read, as a
     * ConfigRequest; otherwise every element is an UploadDataRequest. A parse failure of the
     * config payload propagates, while any exception on the upload path is logged and turned into
     * null.
     */
    public final PBSDKTransfer$SDKResponse send(ArrayList list, boolean isConfigRequest, boolean headerFlag) throws ProtoParseException, InterruptedException
    {
        HarvestConfig harvestConfig = harvester.getHarvestConfig();
        // Per-app, per-identity key, e.g. app key "abc" and id 42 give "abc_42"; it goes into the
        // query string and into each queued item.
        String key = agentConfig.getAppKey() + "_" + harvester.getIdentity().getId();
        String keyPrefix = harvestConfig.getKeyPrefix();
        PBSDKTransfer$SDKRequest$Builder requestBuilder = PBSDKTransfer$SDKRequest.newBuilder();
        PBSDKTransfer$SDKProtoHeader$Builder header = harvester.getHeaderFactory().createHeader(headerFlag);
        if (header == null)
        {
            harvester.setHeaderInvalid(true);
            return null;
        }
        requestBuilder.setHeader(header);

        if (isConfigRequest)
        {
            // A fresh ConfigSender is created per call, so it always uses the config URL current
            // at send time.
            configSender = new ConfigSender(agentConfig.getConfigUrl());
            logger.debug("Config request ...");
            requestBuilder.setConfigRequest(PBSDKTransfer$ConfigRequest.parseFrom((byte[]) list.get(0)).toBuilder());
            byte[] requestBytes = requestBuilder.build().toByteArray();
            // Re-parses the exact bytes about to be sent so the debug log shows what goes on the
            // wire.
            if (AgentConfig.debugEnabled)
            {
                PBSDKTransfer$SDKRequest request = PBSDKTransfer$SDKRequest.parseFrom(requestBytes);
                logger.debug("Config protobuf : \n" + request.toString());
            }
            byte[] responseBytes = configSender.send(requestBytes);
            // A null reply means the sender got nothing back, so there is nothing to parse.
            if (responseBytes == null)
            {
                return null;
            }
            try
            {
                PBSDKTransfer$SDKResponse response = PBSDKTransfer$SDKResponse.parseFrom(responseBytes);
                if (AgentConfig.debugEnabled)
                {
                    logger.debug("Response : \n" + response.toString());
                }
                else
                {
                    logger.debug("Config response ok");
                }
                return response;
            }
            catch (ProtoParseException e)
            {
                logger.error("Server's configResponse appears InvalidProtocolBufferException!");
                return null;
            }
        }

        // Taken before the upload URL is read; the finally block releases it on every return and
        // on exceptions.
        lock.lock();
        try
        {
            String uploadUrl = harvestConfig.getUploadUrl();
            boolean useHttp = uploadUrl.startsWith("http://");
            try
            {
                // Built only to validate the URL; a malformed one is replaced by the default
                // upload URL.
                new URL(uploadUrl);
            }
            catch (MalformedURLException e)
            {
                // fall back to the default upload address
                logger.error("Exception", e);
                uploadUrl = AgentConfig.getDefaultUploadUrl();
            }

            Iterator iterator = list.iterator();
            while (iterator.hasNext())
            {
                PBSDKTransfer$UploadDataRequest uploadRequest = PBSDKTransfer$UploadDataRequest.parseFrom((byte[]) iterator.next());
                // Takes the monitor time of the last data entry, so each upload request must hold
                // at least one entry.
                long monitorTime = uploadRequest.getDatas(uploadRequest.getDatasCount() - 1).getMonitorTime();
                logger.debug("Data request ...");
                // The same builder is reused for every item: the header stays, and this call
                // replaces the previous item's upload payload.
                requestBuilder.setUploadDataRequest(uploadRequest.toBuilder());
                // Compress first, then encrypt with the app's key; the debug check below undoes
                // this in reverse order (decrypt, then decompress).
                byte[] compressed = CompressUtil.compress(requestBuilder.build().toByteArray());
                logger.debug("After compress, size : " + compressed.length + "B(" + compressed.length / 1024 + "KB)");
                String encryptKey = agentConfig.getEncryptKey();
                byte[] encrypted = CryptoUtil.encrypt(compressed, encryptKey);
                logger.debug("After encryption, size : " + encrypted.length + "B(" + encrypted.length / 1024 + "KB)");
                if (AgentConfig.debugEnabled)
                {
                    PBSDKTransfer$SDKRequest request = PBSDKTransfer$SDKRequest.parseFrom(CompressUtil.decompress(CryptoUtil.decrypt(encrypted, encryptKey)));
                    logger.debug("Data protobuf : \n" + request.toString());
                }

                if (!useHttp)
                {
                    // Per-item key, e.g. prefix "p" and monitor time 1234 give "p_1234".
                    String dataKey = keyPrefix + "_" + monitorTime;
                    logger.debug("************************* add data to List **************************");
                    if (encrypted == null)
                    {
                        logger.error("The size of data is zero while adding to List!");
                        continue;
                    }
                    DataItem dataItem = new DataItem(key, dataKey, encrypted);
                    // Keeps at most 11 items: at size 11 the oldest is dropped (10) before the
                    // offer (11); at size 10 the offer alone makes 11.
                    if (socketQueue.size() > 10)
                    {
                        logger.debug("remove a piece of old data and save it to List");
                        socketQueue.poll();
                    }
                    else
                    {
                        logger.debug("Save it to List directly");
                    }
                    socketQueue.offer(dataItem);
                    // Socket items are queued as DataItem and skip the HTTP header building below.
                    continue;
                }

                logger.debug("************************* add data to queue **************************");
                if (encrypted == null)
                {
                    logger.error("The size of data is zero while adding to queue!");
                    continue;
                }
                try
                {
                    URL url = new URL(uploadUrl);
                    String host = url.getHost();
                    // getPort is -1 when the URL has no explicit port, so the scheme's default
                    // port (80 for http) is used instead.
                    int port = url.getPort();
                    if (port == -1)
                    {
                        port = url.getDefaultPort();
                    }
                    String path = url.getPath();
                    // Ensures a trailing slash, e.g. "/up" becomes "/up/" and an empty path
                    // becomes "/", before the query string is appended.
                    if (!path.endsWith("/"))
                    {
                        path = path + "/";
                    }
                    if (AgentConfig.logEnabled)
                    {
                        logger.debug(new StringBuilder("Upload Socket host: ").append(host).append(", port: ").append(port).toString());
                    }
                    String dataKey = keyPrefix + "_" + monitorTime;
                    int length = encrypted.length;
                    if (AgentConfig.logEnabled)
                    {
                        logger.debug("Post Full Url :" + url + "?key=" + key);
                    }
                    // raw HTTP request header sent ahead of the encrypted body
                    StringBuilder headerBuilder = new StringBuilder();
                    // Request line and headers end in CRLF, and the empty line appended last
                    // closes the header block. Content-Length must equal the encrypted body
                    // length, since the body follows these bytes.
                    headerBuilder.append("POST " + path + "?key=" + key + " HTTP/1.1\r\n");
                    headerBuilder.append("Content-Type: application/x-www-form-urlencoded;charset=UTF-8\r\n");
                    headerBuilder.append("brkey: " + dataKey + "\r\n");
                    headerBuilder.append("Content-Length: " + String.valueOf(length) + "\r\n");
                    headerBuilder.append("Host: " + host + ":" + port + "\r\n");
                    headerBuilder.append("Connection: Keep-Alive\r\n");
                    headerBuilder.append("Accept-Encoding: gzip\r\n");
                    headerBuilder.append("\r\n");
                    // getBytes() without arguments uses the platform default charset.
                    byte[] headerBytes = headerBuilder.toString().getBytes();
                    if (AgentConfig.logEnabled)
                    {
                        logger.debug("Header:" + headerBuilder.toString());
                    }
                    long contentLength = length;
                    HttpRequestItem requestItem = new HttpRequestItem(uploadUrl, key, dataKey, contentLength, headerBytes, encrypted);
                    // Same cap as the socket queue: the HTTP queue never grows beyond 11 items.
                    if (httpQueue.size() > 10)
                    {
                        logger.info("Poll a piece of old data and save it to queue");
                        httpQueue.poll();
                    }
                    else
                    {
                        logger.info("Save it to queue directly");
                    }
                    httpQueue.offer(requestItem);
                }
                catch (MalformedURLException e)
                {
                    // Only the current item is skipped; the loop goes on with the rest of the
                    // list.
                    logger.error("Exception", e);
                }
            }

            // Checks only the queue of the chosen transport; because queues outlive calls, items
            // left from earlier calls also count.
            if (useHttp && httpQueue.size() <= 0)
            {
                logger.error("Error! No data can be sended! return null!");
                return null;
            }
            if (!useHttp && socketQueue.size() <= 0)
            {
                logger.error("Error! No data can be sended! return null!");
                return null;
            }

            byte[] responseBytes;
            if (useHttp)
            {
                // New sender objects are created per call and given the whole queue for the chosen
                // transport.
                httpSender = new HttpBatchSender();
                responseBytes = httpSender.send(httpQueue);
            }
            else
            {
                socketSender = new SocketBatchSender(uploadUrl);
                responseBytes = socketSender.send(socketQueue);
            }
            if (responseBytes == null)
            {
                return null;
            }
            try
            {
                PBSDKTransfer$SDKResponse response = PBSDKTransfer$SDKResponse.parseFrom(responseBytes);
                if (AgentConfig.debugEnabled)
                {
                    logger.debug("Response : \n" + response.toString());
                }
                else
                {
                    logger.debug("Upload response ok");
                }
                return response;
            }
            catch (ProtoParseException e)
            {
                // An unparseable reply yields null; the log notes that the data has been
                // discarded.
                logger.error("Server's uploadResponse appears InvalidProtocolBufferException! data had discard!");
                return null;
            }
        }
        catch (Exception e)
        {
            // Catches anything thrown on the upload path, including parse and crypto failures, so
            // the caller only ever sees null.
            logger.error("BRSDK-Sender", e);
            return null;
        }
        finally
        {
            lock.unlock();
        }
    }
}
