-- Tables read and written by the dao classes. ip4.ip holds the address as IPLocator.ip2long
-- computes it, 0 to 4294967295.
CREATE TABLE IF NOT EXISTS countries (
    id INT NOT NULL PRIMARY KEY,
    name VARCHAR(255),
    code VARCHAR(10)
);

CREATE TABLE IF NOT EXISTS citybycountry (
    city INT NOT NULL PRIMARY KEY,
    country INT,
    name VARCHAR(255),
    lat DOUBLE,
    lng DOUBLE,
    state VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS ip4 (
    ip INT UNSIGNED NOT NULL PRIMARY KEY,
    country INT,
    city INT,
    cron DATETIME
);
