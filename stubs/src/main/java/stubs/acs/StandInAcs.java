/*
 * Stand-in for an EMV 3-D Secure ACS (the card issuer's access control server), which this project
 * cannot have. A small HTTP server on 127.0.0.1 that makes what a 3DS Server hands the app after
 * authentication (transaction ids and the signed ACS content), derives the session key by ECDH,
 * decrypts each CReq and answers with an encrypted CRes for the challenge set for the transaction.
 */
package stubs.acs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.X509Certificate;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.security.auth.x500.X500Principal;

import org.apache.cxf.rs.security.jose.jwa.ContentAlgorithm;
import org.apache.cxf.rs.security.jose.jwa.SignatureAlgorithm;
import org.apache.cxf.rs.security.jose.jwe.AesCbcHmacJweDecryption;
import org.apache.cxf.rs.security.jose.jwe.AesCbcHmacJweEncryption;
import org.apache.cxf.rs.security.jose.jwe.DirectKeyDecryptionAlgorithm;
import org.apache.cxf.rs.security.jose.jwe.DirectKeyEncryptionAlgorithm;
import org.apache.cxf.rs.security.jose.jwe.JweCompactBuilder;
import org.apache.cxf.rs.security.jose.jwe.JweCompactConsumer;
import org.apache.cxf.rs.security.jose.jwe.JweEncryptionInput;
import org.apache.cxf.rs.security.jose.jwe.JweEncryptionOutput;
import org.apache.cxf.rs.security.jose.jwe.JweHeaders;
import org.apache.cxf.rs.security.jose.jwe.JweUtils;
import org.apache.cxf.rs.security.jose.jwk.JsonWebKey;
import org.apache.cxf.rs.security.jose.jwk.JwkUtils;
import org.apache.cxf.rs.security.jose.jws.JwsCompactProducer;
import org.apache.cxf.rs.security.jose.jws.JwsHeaders;
import org.apache.cxf.rs.security.jose.jws.JwsUtils;
import org.spongycastle.jce.provider.BouncyCastleProvider;
import org.spongycastle.x509.X509V3CertificateGenerator;

public class StandInAcs {

    public static final String TEXT = "01", SINGLE_SELECT = "02", MULTI_SELECT = "03", OOB = "04", HTML = "05";

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Challenge> challenges = new ConcurrentHashMap<>();
    private final KeyPair signingKey;
    private final X509Certificate signingCertificate;
    private final HttpServer server;

    /** Every message the ACS received, decrypted, in arrival order. */
    public final List<JsonObject> received = new CopyOnWriteArrayList<>();

    /** One challenge: what the app gets from the 3DS Server, and what the ACS expects. */
    public static class Challenge {
        public final String acsTransID = UUID.randomUUID().toString();
        public final String threeDSServerTransID = UUID.randomUUID().toString();
        public String acsSignedContent;
        /** Set to answer the next CRes with a counter other than the CReq's. */
        public volatile boolean wrongCounter;
        /** The entry that passes; for a text challenge given none, the code the ACS made (as sent by SMS). */
        public final String answer;
        final String uiType;
        byte[] cek;
        String messageVersion;
        String sdkTransID;

        Challenge(String uiType, String answer) {
            this.uiType = uiType;
            this.answer = answer != null || !TEXT.equals(uiType) ? answer
                    : String.format("%06d", new SecureRandom().nextInt(1_000_000));
        }
    }

    /** dsKeys: the key pair of the directory server's root CA, which issues the ACS's signing certificate. */
    public StandInAcs(KeyPair dsKeys) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(256);
        signingKey = generator.generateKeyPair();
        signingCertificate = certificate(signingKey.getPublic(), "CN=stand-in ACS", dsKeys.getPrivate(),
                "EC".equals(dsKeys.getPrivate().getAlgorithm()) ? "SHA256withECDSA" : "SHA256withRSA");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/challenge", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/challenge";
    }

    public void stop() {
        server.stop(0);
    }

    /** A self-signed certificate for the given key pair, valid for a day. */
    public static X509Certificate selfSignedCertificate(KeyPair keyPair, String signatureAlgorithm) throws Exception {
        return certificate(keyPair.getPublic(), "CN=stand-in", keyPair.getPrivate(), signatureAlgorithm);
    }

    /** A certificate for subjectKey, issued by the self-signed "CN=stand-in" of issuerKey. */
    private static X509Certificate certificate(PublicKey subjectKey, String subject, PrivateKey issuerKey,
                                               String signatureAlgorithm) throws Exception {
        if (Security.getProvider("SC") == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
        X509V3CertificateGenerator generator = new X509V3CertificateGenerator();
        generator.setSerialNumber(BigInteger.valueOf(System.currentTimeMillis()));
        generator.setIssuerDN(new X500Principal("CN=stand-in"));
        generator.setSubjectDN(new X500Principal(subject));
        generator.setNotBefore(new Date(System.currentTimeMillis() - 60_000));
        generator.setNotAfter(new Date(System.currentTimeMillis() + 86_400_000));
        generator.setPublicKey(subjectKey);
        generator.setSignatureAlgorithm(signatureAlgorithm);
        return generator.generate(issuerKey, "SC");
    }

    /**
     * Starts a challenge for an app whose ephemeral public key (a JWK) and SDK reference number are
     * given; answer is the entry that passes: the code, the chosen id, the ids joined by commas, or
     * the HTML form data (OOB needs none; a text challenge given none gets a code of the ACS's).
     */
    public Challenge newChallenge(String sdkEphemPubKey, String sdkReferenceNumber, String uiType, String answer) throws Exception {
        Challenge challenge = new Challenge(uiType, answer);
        JsonWebKey sdkKey = JwkUtils.readJwkKey(sdkEphemPubKey);
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(256);
        KeyPair ephemeral = generator.generateKeyPair();
        challenge.cek = JweUtils.getECDHKey((ECPrivateKey) ephemeral.getPrivate(), JwkUtils.toECPublicKey(sdkKey), null,
                sdkReferenceNumber.getBytes(StandardCharsets.UTF_8), "", 256);
        JsonObject content = new JsonObject();
        content.addProperty("acsURL", url());
        content.add("acsEphemPubKey", gson.fromJson(JwkUtils.jwkKeyToJson(
                JwkUtils.fromECPublicKey((ECPublicKey) ephemeral.getPublic(), "P-256")), JsonObject.class));
        content.add("sdkEphemPubKey", gson.fromJson(sdkEphemPubKey, JsonObject.class));
        JwsHeaders headers = new JwsHeaders(SignatureAlgorithm.ES256);
        headers.setX509Chain(List.of(Base64.getEncoder().encodeToString(signingCertificate.getEncoded())));
        JwsCompactProducer producer = new JwsCompactProducer(headers, content.toString());
        challenge.acsSignedContent = producer.signWith(JwsUtils.getPrivateKeySignatureProvider(
                signingKey.getPrivate(), SignatureAlgorithm.ES256));
        challenges.put(challenge.acsTransID, challenge);
        return challenge;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (contentType.startsWith("application/json")) {
                // an Error message: acknowledged with an empty body
                received.add(gson.fromJson(body, JsonObject.class));
                exchange.sendResponseHeaders(200, -1);
                return;
            }
            Challenge challenge = challenges.get(new JweCompactConsumer(body).getJweHeaders().getKeyId());
            if (challenge == null) {
                JsonObject error = new JsonObject();
                error.addProperty("messageType", "Erro");
                error.addProperty("messageVersion", "2.2.0");
                error.addProperty("errorCode", "301");
                error.addProperty("errorComponent", "A");
                error.addProperty("errorDescription", "Transaction ID not recognised");
                error.addProperty("errorMessageType", "CReq");
                reply(exchange, "application/json", error.toString());
                return;
            }
            JsonObject creq = gson.fromJson(new AesCbcHmacJweDecryption(new DirectKeyDecryptionAlgorithm(challenge.cek))
                    .decrypt(body).getContentText(), JsonObject.class);
            received.add(creq);
            reply(exchange, "application/jose", encrypt(challenge, answer(challenge, creq)));
        } catch (Exception ex) {
            // A CReq that cannot be read or decrypted gets HTTP 500 with no body, where a real ACS
            // answers a bad CReq with an Erro message naming the fault.
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    private JsonObject answer(Challenge challenge, JsonObject creq) {
        challenge.messageVersion = creq.get("messageVersion").getAsString();
        challenge.sdkTransID = creq.get("sdkTransID").getAsString();
        JsonObject cres = new JsonObject();
        cres.addProperty("messageType", "CRes");
        cres.addProperty("messageVersion", challenge.messageVersion);
        cres.addProperty("threeDSServerTransID", challenge.threeDSServerTransID);
        cres.addProperty("acsTransID", challenge.acsTransID);
        cres.addProperty("sdkTransID", challenge.sdkTransID);
        // Only the counter's value is used: the first screen is chosen when it is "000", and it is
        // never checked against the CReq before it, whereas a real ACS holds the SDK counter
        // sequence and rejects a CReq that breaks it.
        String counter = creq.get("sdkCounterStoA").getAsString();
        cres.addProperty("acsCounterAtoS", challenge.wrongCounter
                ? String.format("%03d", Integer.parseInt(counter) + 1) : counter);
        boolean first = "000".equals(counter);
        if (creq.has("challengeCancel")) {
            return finalCRes(cres, "N");
        }
        // A resend repeats the same screen and keeps the same answer, so the code that passed
        // before still passes; no new code is made or sent, unlike a real ACS, which sends the
        // cardholder a new one.
        if (first || creq.has("resendChallenge")) {
            return screen(challenge, cres);
        }
        // Any wrong entry ends the challenge at once with "N", and the CReq's transaction ids are
        // not compared with the challenge's; only the JWE key id picks the challenge.
        return finalCRes(cres, answered(challenge, creq) ? "Y" : "N");
    }

    private boolean answered(Challenge challenge, JsonObject creq) {
        if (OOB.equals(challenge.uiType)) {
            return creq.has("oobContinue") && creq.get("oobContinue").getAsBoolean();
        }
        String field = HTML.equals(challenge.uiType) ? "challengeHTMLDataEntry" : "challengeDataEntry";
        return creq.has(field) && challenge.answer.equals(creq.get(field).getAsString());
    }

    private JsonObject finalCRes(JsonObject cres, String transStatus) {
        cres.addProperty("challengeCompletionInd", "Y");
        cres.addProperty("transStatus", transStatus);
        return cres;
    }

    private JsonObject screen(Challenge challenge, JsonObject cres) {
        cres.addProperty("challengeCompletionInd", "N");
        cres.addProperty("acsUiType", challenge.uiType);
        if (HTML.equals(challenge.uiType)) {
            String html = "<html><body><form action=\"https://emv3ds/challenge\" method=\"post\">"
                    + "<input name=\"otp\"/><input type=\"submit\" value=\"Send\"/></form></body></html>";
            cres.addProperty("acsHTML", Base64.getUrlEncoder().withoutPadding().encodeToString(html.getBytes(StandardCharsets.UTF_8)));
            cres.addProperty("acsHTMLRefresh", Base64.getUrlEncoder().withoutPadding()
                    .encodeToString("<html><body>Please wait</body></html>".getBytes(StandardCharsets.UTF_8)));
            return cres;
        }
        cres.addProperty("challengeInfoHeader", "Purchase authentication");
        // The header, the text and the amount are fixed, where a real ACS shows the issuer's own
        // wording and the amount of the transaction being paid.
        cres.addProperty("challengeInfoText", OOB.equals(challenge.uiType)
                ? "Approve the payment in your banking app" : "Confirm the payment of 10.00 EUR");
        if (OOB.equals(challenge.uiType)) {
            cres.addProperty("oobContinueLabel", "Continue");
            cres.addProperty("challengeAddInfo", "Approved in the app? Continue.");
            return cres;
        }
        cres.addProperty("challengeInfoLabel", TEXT.equals(challenge.uiType) ? "Code" : "Choose");
        cres.addProperty("submitAuthenticationLabel", "Submit");
        if (TEXT.equals(challenge.uiType)) {
            cres.addProperty("resendInformationLabel", "Send a new code");
        } else {
            JsonArray options = new JsonArray();
            // Every select challenge offers these same three options, so a single select answer is
            // one of "a", "b" or "c", and a multi select answer is some of them joined by commas.
            for (String option : new String[]{"a=Mobile ending 12", "b=Mobile ending 34", "c=E-mail"}) {
                JsonObject entry = new JsonObject();
                entry.addProperty(option.substring(0, 1), option.substring(2));
                options.add(entry);
            }
            cres.add("challengeSelectInfo", options);
        }
        return cres;
    }

    private String encrypt(Challenge challenge, JsonObject cres) {
        byte[] iv = new byte[16];
        random.nextBytes(iv);
        JweHeaders headers = new JweHeaders();
        headers.setKeyId(challenge.acsTransID);
        JweEncryptionOutput jwe = new AesCbcHmacJweEncryption(ContentAlgorithm.A128CBC_HS256, challenge.cek, iv,
                new DirectKeyEncryptionAlgorithm()).getEncryptionOutput(new JweEncryptionInput(headers,
                cres.toString().getBytes(StandardCharsets.UTF_8), challenge.cek, iv));
        return new JweCompactBuilder(jwe.getHeaders(), new byte[0], jwe.getIv(), jwe.getEncryptedContent(),
                jwe.getAuthTag()).getJweContent();
    }

    private void reply(HttpExchange exchange, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
