% [az,el,r]=cart2sph(x,y,z): spherical coordinates of the point (x,y,z): the azimuth az in the
% x-y plane from the x axis, the elevation el from that plane (radians) and the radius r.
% Element by element.
function [az,el,r]=cart2sph(x,y,z)
  az=atan2(y,x);
  el=atan2(z,sqrt(x.^2+y.^2));
  r=sqrt(x.^2+y.^2+z.^2);
end
