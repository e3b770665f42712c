CREATE TABLE IF NOT EXISTS user (
    user_uid VARCHAR(64) PRIMARY KEY,
    user_name VARCHAR(64) NOT NULL,
    app_secret VARCHAR(255) NOT NULL
);

CREATE TABLE IF NOT EXISTS mail_content (
    puid VARCHAR(64) NOT NULL,
    user_mail VARCHAR(255) NOT NULL,
    content TEXT,
    PRIMARY KEY (puid, user_mail)
);
