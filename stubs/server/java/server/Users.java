package server;

/**
 * Users, sign-in and the places a sign-up form asks for.
 */
class Users {

    void register(ApiServer s) {
    }
}
